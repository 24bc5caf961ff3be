/*
 * Runs each job of the calculator tab under Robolectric. Before every test, openTab builds an
 * AppCompatActivity, adds the fragment from WelmelixCalculatorFragment.FACTORY and waits for the
 * starting 8000 points. Each player's controls are a child fragment: the first is found by
 * container id, the second by tag. Results show up asynchronously, so every check polls the main
 * looper through await. Keypad, history, coin and die sheets are found as the dialog fragment
 * tagged "CalculatorBottomSheetDialog" and read once its content is inflated.
 */
package welmelix.calc

import android.os.Looper
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.fenbevex.app.R
import dialogs.CalculatorBottomSheetDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import java.time.Duration

/** Each job of the calculator tab, from its fragment on the graph the app builds. */
@RunWith(RobolectricTestRunner::class)
class CalculatorJobsTest {

    private lateinit var activity: AppCompatActivity
    private lateinit var host: WelmelixCalculatorFragment

    @Before
    fun openTab() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup() runs onCreate, so the fragment's views inflate against
        // the app's theme attributes.
        controller.get().setTheme(R.style.Theme_App)
        activity = controller.setup().get()
        host = WelmelixCalculatorFragment.FACTORY.create() as WelmelixCalculatorFragment
        // commitNow adds the fragment at once, so its child controls exist before the first wait.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host, WelmelixCalculatorFragment.FACTORY.tag).commitNow()
        awaitPoints("8000")
    }

    /**
     * Each !! throws at once if that player's controls are not attached.
     */
    private fun player(second: Boolean = false): Fragment =
        if (second) host.childFragmentManager.findFragmentByTag("CalculatorControlsFragment.Second")!!
        else host.childFragmentManager.findFragmentById(R.id.mainControls)!!

    private fun view(id: Int, second: Boolean = false): View = player(second).requireView().findViewById(id)

    /**
     * Polls for up to 5 seconds, advancing the paused main looper 50 ms at a time. The closing
     * assert turns a timeout into a failure.
     */
    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    private fun awaitPoints(points: String, second: Boolean = false) =
        await { (view(R.id.points, second) as TextView).text.toString() == points }

    /**
     * Robolectric gives a RecyclerView no children until it is measured and laid out; measure(0,
     * 0) uses unspecified specs. The first child, the first preset, is then clicked: in these
     * tests +100 for adding and -100 for subtracting.
     */
    private fun option(list: Int, second: Boolean = false) =
        (view(list, second) as RecyclerView).also { it.measure(0, 0); it.layout(0, 0, 1000, 200) }.getChildAt(0).performClick()

    /**
     * Waits for the dialog fragment to exist, then for its dialog to show with the content stub
     * replaced by the inflated view. The decor view is returned so ids anywhere in the dialog can
     * be looked up.
     */
    private fun sheet(): View {
        await { activity.supportFragmentManager.findFragmentByTag("CalculatorBottomSheetDialog") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("CalculatorBottomSheetDialog") as CalculatorBottomSheetDialog
        await { dialog.dialog?.isShowing == true && dialog.dialog?.findViewById<View>(R.id.content) !is ViewStub }
        return dialog.requireDialog().window!!.decorView
    }

    private fun key(sheet: View, vararg ids: Int) = ids.forEach { sheet.findViewById<View>(it).performClick() }

    @Test
    fun addsAndSubtractsPresetAmounts() {
        option(R.id.actionAddOptions)
        awaitPoints("8100")
        option(R.id.actionSubtractOptions)
        awaitPoints("8000")
    }

    @Test
    fun subtractsAnAmountTypedOnTheKeypad() {
        view(R.id.actionSubtract).performClick()
        val keypad = sheet()
        // Keys 1, 5, 0, 0 then apply subtract 1500: 8000 - 1500 = 6500.
        key(keypad, R.id.num1, R.id.num5, R.id.num0, R.id.num0, R.id.actionApply)
        awaitPoints("6500")
    }

    @Test
    fun splitsLifePoints() {
        view(R.id.actionSplit).performClick()
        // Split halves the player's points: 8000 becomes 4000.
        awaitPoints("4000")
    }

    @Test
    fun undoesAndRedoes() {
        option(R.id.actionAddOptions)
        awaitPoints("8100")
        view(R.id.undo).performClick()
        awaitPoints("8000")
        // Redo is expected to be enabled only after something has been undone.
        assertTrue(view(R.id.redo).isEnabled)
        view(R.id.redo).performClick()
        awaitPoints("8100")
    }

    @Test
    fun resetsLifePoints() {
        view(R.id.actionSplit).performClick()
        awaitPoints("4000")
        // Reset runs through the host's options menu, played with a RoboMenuItem.
        host.onOptionsItemSelected(RoboMenuItem(R.id.actionReset))
        awaitPoints("8000")
    }

    @Test
    fun addsAndRemovesTheSecondPlayer() {
        host.onOptionsItemSelected(RoboMenuItem(R.id.actionAddPlayer))
        await { host.childFragmentManager.findFragmentByTag("CalculatorControlsFragment.Second")?.view != null }
        awaitPoints("8000", second = true)
        option(R.id.actionAddOptions, second = true)
        awaitPoints("8100", second = true)
        // The first player's points stay at 8000 while the second player's change.
        awaitPoints("8000")
        // The second player's auxiliary action removes that player; the wait passes once the
        // tagged fragment is gone.
        view(R.id.actionAuxiliary, second = true).performClick()
        await { host.childFragmentManager.findFragmentByTag("CalculatorControlsFragment.Second") == null }
    }

    @Test
    fun aDoubleTapOnAddPlayerAddsOneSecondPlayer() {
        // Two selections in a row, before either add has finished.
        repeat(2) { host.onOptionsItemSelected(RoboMenuItem(R.id.actionAddPlayer)) }
        await { host.childFragmentManager.findFragmentByTag("CalculatorControlsFragment.Second")?.view != null }
        // A further second of looper time lets any queued second add run before the fragments are
        // counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(1, host.childFragmentManager.fragments.count { it.tag == "CalculatorControlsFragment.Second" })
    }

    @Test
    fun showsOnePlayersHistory() {
        option(R.id.actionAddOptions)
        awaitPoints("8100")
        view(R.id.actionSplit).performClick()
        awaitPoints("4050")
        view(R.id.actionHistory).performClick()
        // Laid out 2000 tall so all three history rows are attached as children.
        val list = sheet().findViewById<RecyclerView>(R.id.recycler).also { it.measure(0, 0); it.layout(0, 0, 1000, 2000) }
        val rows = (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() + "/" + list.getChildAt(it).findViewById<TextView>(R.id.subtitle).text
        }
        // The rows read start 8000, then +100 to 8100, then split to 4050 (half of 8100).
        assertEquals(listOf("8000/Starting life points", "100/8100", "Split/4050"), rows)
    }

    @Test
    fun flipsACoin() {
        view(R.id.actionCoinFlip).performClick()
        val coin = sheet()
        coin.findViewById<View>(R.id.coinHeads).performClick()
        // Two seconds of looper time let the flip finish before the label is read. Either face
        // passes because the result is random.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val label = coin.findViewById<com.fenbevex.app.arch.ui.widgets.CoinLabelView>(R.id.coinLabel).label.text.toString()
        assertTrue(label, label == "Heads" || label == "Tails")
    }

    @Test
    fun rollsADie() {
        view(R.id.actionDiceRoll).performClick()
        // The die face is read as an integer and must be a real face.
        val face = sheet().findViewById<TextView>(R.id.dieFace).text.toString().toInt()
        assertTrue(face in 1..6)
    }
}
