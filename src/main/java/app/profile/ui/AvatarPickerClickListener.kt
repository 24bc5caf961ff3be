/*
 * On click, shows a bottom sheet offering two avatar sources. The gallery option starts the
 * activity's image picker for any image type. The camera option creates a temporary JPEG in the
 * cache, turns it into a FileProvider URI stored on the activity, and hands that URI to the
 * take-photo launcher.
 */
package app.profile.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import app.ui.BottomSheetOptionBuilder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.settings.profile.ProfileActivity
import java.io.File

class AvatarPickerClickListener(
    private val activity: ProfileActivity,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val inflater = activity.layoutInflater
        val bottomSheetDialog = BottomSheetDialog(activity)

        // Inflated with no parent because the dialog becomes the view's container at
        // setContentView.
        val sheetView =
            inflater.inflate(R.layout.dialog_bottom_sheet_picker, null, false)
        val title: TextView = sheetView.findViewById(R.id.title)
        val content: LinearLayout = sheetView.findViewById(R.id.content)
        val builder = BottomSheetOptionBuilder(
            dialog = bottomSheetDialog,
            inflater = inflater,
            titleView = title,
            contentView = content
        )
        title.setText(R.string.dialog_pick_avatar_bottom_sheet_title)
        builder.addOption(R.drawable.ic_image_gallery, R.string.dialog_pick_gallery) {
            activity.pickImageLauncher.launch("image/*")
        }
        builder.addOption(R.drawable.ic_camera, R.string.dialog_take_photo) {
            // The directory is created only when missing, so createTempFile always has somewhere
            // to write.
            val photoDir = File(activity.cacheDir, "/camera").apply {
                if (!exists()) {
                    mkdirs()
                }
            }
            val photoFile = File.createTempFile("cam_", ".jpg", photoDir)
            // The URI is stored on the activity before launch, so the activity keeps the photo
            // target while the camera writes to it.
            activity.photoUri = FileProvider.getUriForFile(
                activity,
                "com.fenbevex.app.fileprovider",
                photoFile
            )
            activity.takePhotoLauncher.launch(activity.photoUri)
        }
        bottomSheetDialog.setContentView(sheetView)
        bottomSheetDialog.show()
    }
}
