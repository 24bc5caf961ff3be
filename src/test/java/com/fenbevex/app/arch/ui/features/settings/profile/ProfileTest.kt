package com.fenbevex.app.arch.ui.features.settings.profile

import android.os.Looper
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

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun profileShowsTheUserAndChangesTheName() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        FirebaseAuth.getInstance().signInAnonymously().await()
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        FirestoreUserRepository(UserPreferences(PreferenceManager.getDefaultSharedPreferences(app))).loadOrCreateUser()

        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        idleUntil { activity.findViewById<TextView>(R.id.userId).text.isNotEmpty() }
        assertEquals(uid, activity.findViewById<TextView>(R.id.userId).text.toString())

        val input = activity.findViewById<TextView>(R.id.inputUserName)
        input.text = "Duelist"
        input.onEditorAction(EditorInfo.IME_ACTION_GO)
        val user = FirebaseFirestore.getInstance().collection("users").document(uid)
        idleUntil { runBlocking { user.get().await().get("username") } == "Duelist" }

        assertEquals("Duelist", user.get().await().get("username"))
        idleUntil { !activity.viewModel.isLoading.value!! }
        assertEquals(false, activity.viewModel.isLoading.value)
    }
}
