/*
 * Robolectric tests of BaseViewModel and the argument-bundle delegates. TotalViewModel sums
 * amounts, receives one extra action from a built flow, and throws in reduce for a negative
 * amount, so both queued actions and a failed reduce can be checked against its state and effects.
 * The bundle test reads arguments through BundleProperty delegates before and after replacing the
 * fragment's arguments.
 */
package app.ui.base

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import app.args.BooleanFallbackArgument
import app.args.BundleBuilder
import app.args.BundleProperty
import app.args.BundleSource
import app.args.StringArgument
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.parcelize.Parcelize
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rules every screen rests on: the view-model pipeline and argument bundles. */
@RunWith(RobolectricTestRunner::class)
class InfrastructureRulesTest {

    @Parcelize
    data class Total(val sum: Int = 0) : UiState

    data class Add(val amount: Int) : UiAction

    /**
     * Starts at 0 and adds each amount; a negative amount makes reduce throw instead of returning
     * a state.
     */
    class TotalViewModel(handle: SavedStateHandle) : BaseViewModel<Total, Add>(handle) {
        override fun initialState() = Total()
        override fun Total.reduce(action: Add): Total =
            if (action.amount < 0) throw IllegalArgumentException("negative") else copy(sum = sum + action.amount)
        override fun buildFlows(flows: MutableList<Flow<Add>>) {
            // Once the model starts, this flow contributes one Add(10).
            flows += flowOf(Add(10))
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun viewModelReducesQueuedAndBuiltActionsAndReportsAFailedReduce() {
        val model = TotalViewModel(SavedStateHandle())
        // Sent before start, so this action waits in a queue; after start both run, giving 1 + 10
        // = 11.
        model.send(Add(1))
        model.start()
        idle()
        assertEquals(11, model.currentState?.sum)

        // The negative amount makes reduce throw; the state stays at 11 and the exception's
        // message arrives as a snackbar effect.
        model.dispatch(Add(-1))
        idle()
        assertEquals(11, model.requireState().sum)
        assertEquals(UiMessage.SnackBar(UiText.Literal("negative")), model.effects.value?.content)
    }

    @Test
    fun argumentsReadBackWithDefaultsAndAreReadOnce() {
        val fragment = Fragment()
        val source = BundleSource.FragmentBundleSource(fragment)
        // The delegates are created before any arguments exist, so nothing is read until a
        // property is first accessed.
        val args = object {
            val name by BundleProperty(source, StringArgument("name", "none"))
            val missing by BundleProperty(source, StringArgument("other", "none"))
            val flag by BundleProperty(source, BooleanFallbackArgument("flag", true))
        }
        fragment.arguments = BundleBuilder.build { bundle.putString("name", "Dragons") }
        assertEquals("Dragons", args.name)
        // Replacing the arguments after the first read has no effect, because the value was read
        // once and kept.
        fragment.arguments = BundleBuilder.build { bundle.putString("name", "Spells") }
        assertEquals("Dragons", args.name)
        // The key "other" is absent, so the argument's default is returned.
        assertEquals("none", args.missing)
        // No "flag" key is present, so the fallback value true is returned.
        assertTrue(args.flag)
    }
}
