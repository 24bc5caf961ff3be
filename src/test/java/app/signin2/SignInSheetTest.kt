package app.signin2

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import app.di.UserPreferences
import com.fenbevex.app.GoogleAccounts
import com.fenbevex.app.R
import com.google.firebase.auth.FirebaseAuth
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SignInSheetTest {

    @Test
    fun signingInWithGoogleMovesTheOfflineAccountAndClosesTheSheet() {
        FirebaseAuth.getInstance().signOut()
        val preferences = UserPreferences(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()))
        preferences.offlineId = "local"
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = SignInBottomSheet()
        sheet.show(activity.supportFragmentManager, "signIn")
        shadowOf(Looper.getMainLooper()).idle()

        sheet.requireView().findViewById<View>(R.id.actionSignInGoogle).performClick()
        val signIn = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, GoogleAccounts.signInResult("tea", "tea@mail.example"))
        val deadline = System.currentTimeMillis() + 10_000
        while (sheet.isAdded && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }

        assertFalse(sheet.isAdded)
        assertEquals("tea@mail.example", FirebaseAuth.getInstance().currentUser!!.email)
        assertEquals("tea", preferences.playerName)
        assertNull(preferences.offlineId)
    }
}
