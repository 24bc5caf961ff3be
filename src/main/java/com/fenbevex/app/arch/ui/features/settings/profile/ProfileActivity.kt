/*
 * Shows the profile screen and lets the user replace their avatar from a content picker or the
 * camera. Each view-model LiveData stream is bound to its own observer class, and the name field
 * and avatar picker get listener classes. Both result launchers feed a Uri into importFile.
 * importFile opens the stream and passes it to the view model, or reports read and permission
 * failures with a log entry and a toast. The launchers are registered in onCreate, since the
 * activity result API requires registration before the activity is started.
 */
package com.fenbevex.app.arch.ui.features.settings.profile

import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.fenbevex.app.R
import kotlinx.android.synthetic.main.activity_profile.*
import logging.Logger2
import app.profile.ui.AvatarObserver
import app.profile.ui.AvatarPickerClickListener
import profile.BaseActivity
import app.profile.ui.LoadingObserver
import app.profile.ui.UserIdObserver
import app.profile.ui.UserNameEditorActionListener
import app.profile.ui.UserNameErrorObserver
import app.profile.ui.UserNameObserver
import app.toast.ToastHelper
import java.io.IOException
import kotlin.reflect.KClass

class ProfileActivity : BaseActivity<ProfileViewModel>() {

    override val viewModelClass: KClass<ProfileViewModel>
        get() = ProfileViewModel::class

    lateinit var pickImageLauncher: ActivityResultLauncher<String>
    lateinit var takePhotoLauncher: ActivityResultLauncher<Uri>
    /**
     * Read only by the take-photo callback; if it is still null when the camera reports success,
     * nothing is imported.
     */
    var photoUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_profile)
        setSupportActionBar(appbar)

        appbar.setNavigationOnClickListener { finishAfterTransition() }

        // GetContent delivers null when the user backs out of the picker, so a cancelled pick
        // imports nothing.
        pickImageLauncher = registerForActivityResult(
            ActivityResultContracts.GetContent()
        ) { uri ->
            uri?.let { importFile(this, it) }
        }

        // TakePicture writes into the Uri given at launch and reports only a Boolean, so the image
        // is read back from photoUri.
        takePhotoLauncher = registerForActivityResult(
            ActivityResultContracts.TakePicture()
        ) { didTakePhoto ->
            if (didTakePhoto) photoUri?.let { importFile(this, it) }
        }

        // Observers are tied to this activity's lifecycle, so they receive updates only while it
        // is started and are removed when it is destroyed.
        viewModel.userId.observe(this, UserIdObserver(this))
        viewModel.userName.observe(this, UserNameObserver(this))
        viewModel.userNameError.observe(this, UserNameErrorObserver(this))
        viewModel.avatarUrl.observe(this, AvatarObserver(this))
        viewModel.isLoading.observe(this, LoadingObserver(this))

        inputUserName.setOnEditorActionListener(UserNameEditorActionListener(this))
        avatarPicker.setOnClickListener(AvatarPickerClickListener(this))

        viewModel.start()
    }

    /**
     * openInputStream returns null when the provider cannot supply the content, which leads to the
     * run branch. FileNotFoundException is an IOException, so a missing file lands in the last
     * catch. An opened stream is handed straight to the view model, which reads it later in a
     * coroutine.
     */
    private fun importFile(activity: ProfileActivity, uri: Uri) {
        try {
            activity.contentResolver.openInputStream(uri)?.let {
                activity.viewModel.importFromStream(it)
            } ?: run {
                Logger2.logError(
                    "Error reading contents of the YDK file, content null or blank"
                )
                ToastHelper.showToast(
                    context = activity,
                    messageId = R.string.error_import_ydk_read
                )
            }
        } catch (e: SecurityException) {
            Logger2.logException(
                e,
                "Passed URI doesn't have sufficient permissions to import this file"
            )
            ToastHelper.showToast(
                context = activity,
                messageId = R.string.error_import_ydk_security
            )
        } catch (e: IOException) {
            Logger2.logException(e, "Error reading contents of image file")
            ToastHelper.showToast(
                context = activity,
                messageId = R.string.error_uploading_avatar
            )
        }
    }

}
