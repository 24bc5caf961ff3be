/*
 * A Robolectric test that shows PremiumMarketingSheet in a bare activity, taps its buy action and
 * waits for the failure toast, which is the outcome a purchase has in this environment.
 */
package app.signin2

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.fenbevex.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PremiumSheetTest {

    @Test
    fun buyingPremiumOnTheStoreFailsAndSaysSo() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = PremiumMarketingSheet()
        sheet.show(activity.supportFragmentManager, "premium")
        // Runs the main looper so the sheet's view exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()

        sheet.requireView().findViewById<android.view.View>(R.id.actionBuyPremium).performClick()
        // Polls for up to 10 seconds, advancing the main looper clock by 100 ms per round, until
        // any toast has been shown.
        val deadline = System.currentTimeMillis() + 10_000
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(20)
        }

        assertEquals(activity.getString(R.string.toast_premium_failure), ShadowToast.getTextOfLatestToast())
    }
}
