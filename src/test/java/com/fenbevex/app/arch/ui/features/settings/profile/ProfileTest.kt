/*
 * Robolectric tests cover the profile screen against Firestore's `users` document for the
 * signed-in uid. Each test signs in anonymously and calls `loadOrCreateUser` before building the
 * activity. The first test renames the user through the keyboard's Go action and waits for the
 * stored `username`. The second picks a gallery picture and waits for `profilePhotoUrl` to be
 * stored.
 */
package com.fenbevex.app.arch.ui.features.settings.profile

import android.app.Activity
import com.fenbevex.app.arch.ui.features.idleUntil
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import java.io.File
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.robolectric.shadows.ShadowDialog
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.preference.PreferenceManager
import app.account.FirestoreUserRepository
import app.di.UserPreferences
import com.fenbevex.app.R
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    @Test
    fun profileShowsTheUserAndChangesTheName() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        FirebaseAuth.getInstance().signInAnonymously().await()
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        // Runs before the screen is built, so the user's record is loaded or created before the
        // profile opens.
        FirestoreUserRepository(UserPreferences(PreferenceManager.getDefaultSharedPreferences(app))).loadOrCreateUser()

        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        // Waits until the screen has filled in the uid.
        idleUntil { activity.findViewById<TextView>(R.id.userId).text.isNotEmpty() }
        assertEquals(uid, activity.findViewById<TextView>(R.id.userId).text.toString())

        val input = activity.findViewById<TextView>(R.id.inputUserName)
        input.text = "Duelist"
        // The Go action submits the typed name.
        input.onEditorAction(EditorInfo.IME_ACTION_GO)
        val user = FirebaseFirestore.getInstance().collection("users").document(uid)
        // `runBlocking` fetches the document afresh on each poll until the new name is stored.
        idleUntil { runBlocking { user.get().await().get("username") } == "Duelist" }

        assertEquals("Duelist", user.get().await().get("username"))
        // Waits until loading has ended, then idles so any effect posted with it is delivered.
        idleUntil { !activity.viewModel.isLoading.value!! }
        shadowOf(activity.mainLooper).idle()
        assertEquals(false, activity.viewModel.isLoading.value)
        // No pending effect content is left after the save.
        assertNull(activity.viewModel.effects.value?.content)
    }

    @Test
    fun aPictureFromTheGalleryIsUploadedAsTheAvatar() = runBlocking {
        FirebaseAuth.getInstance().signInAnonymously().await()
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        FirestoreUserRepository(UserPreferences(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()))).loadOrCreateUser()
        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()

        activity.findViewById<View>(R.id.avatarPicker).performClick()
        (ShadowDialog.getLatestDialog().findViewById<LinearLayout>(R.id.content)).getChildAt(0).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult.intent
        // A 3-byte file in the cache directory is returned as the picked picture.
        val picture = File(activity.cacheDir, "picked.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        val user = FirebaseFirestore.getInstance().collection("users").document(uid)
        // Polls until the upload has stored a photo URL on the user's document.
        idleUntil { runBlocking { user.get().await().get("profilePhotoUrl") } != null }

        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        assertNotNull(user.get().await().get("profilePhotoUrl"))
    }
}
