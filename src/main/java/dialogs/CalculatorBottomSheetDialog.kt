/*
 * Shows a bottom sheet dialog whose body is chosen by a MiniGame type read from the fragment
 * arguments. newInstance stores the type name and an optional extras bundle, then shows the dialog
 * at once. onCreateView inflates a base layout holding a toolbar and a ViewStub, and gets the
 * ControlsView from the manager's entry point component. The matching BaseBottomSheet delegate is
 * only built once the dialog is shown, because it needs the dialog's design_bottom_sheet
 * container. The delegate then gets the toolbar, names the layout to inflate into the stub, and
 * binds the inflated view.
 */
package dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.args.BundleBuilder
import app.args.BundleProperty
import app.args.BundleSource
import app.calculator.BaseBottomSheet
import app.calculator.MiniGame
import app.calculator.CalculatorHistorySheet
import app.calculator.CalculatorKeypadSheet
import app.calculator.CoinCalculatorSheet
import app.calculator.DiceCalculatorSheet
import com.google.android.material.appbar.MaterialToolbar
import com.fenbevex.app.R
import app.calculator.controls.ControlsView
import dagger.hilt.EntryPoints
import app.extensions.BundleArgumentDelegate
import javax.inject.Inject
import welmelix.ControlsEntryPoint
import welmelix.WelmelixCalculatorManager
import calculator.player.Action
import calculator.player.PlayerState

internal class CalculatorBottomSheetDialog : BaseDialogFragment() {

    @Inject
    lateinit var welmelixCalculatorManager: WelmelixCalculatorManager

    /**
     * The enum is rebuilt from its stored name, so a missing TYPE string makes Enum.valueOf throw
     * instead of giving a default.
     */
    private val type: MiniGame by BundleProperty(BundleSource.FragmentBundleSource(this)) { bundle: Bundle? ->
        java.lang.Enum.valueOf(MiniGame::class.java, bundle?.getString(TYPE))
    }
    private val extras: Bundle? by BundleArgumentDelegate<Bundle, Bundle>(EXTRAS)
    private lateinit var controller: ControlsView

    private lateinit var contentStub: ViewStub
    private lateinit var toolbar: MaterialToolbar
    private lateinit var delegate: BaseBottomSheet

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater
            .inflate(R.layout.fragment_calculator_bottomsheet_base, container, false)

        toolbar = view.findViewById(R.id.toolbar)
        toolbar.setNavigationOnClickListener { onNavigateUp() }

        contentStub = view.findViewById(R.id.content)

        // The manager's entry point component must be set before the view is created, otherwise
        // the !! throws here.
        val entryPoints = EntryPoints.get(welmelixCalculatorManager.entryPointComponent!!, ControlsEntryPoint::class.java)

        controller = entryPoints.controls()

        // The sheet content is built once the dialog's bottom sheet container exists.
        requireDialog().setOnShowListener {

            val container =
                requireDialog().findViewById<FrameLayout>(R.id.design_bottom_sheet)

            delegate = when (type) {
                MiniGame.COIN -> CoinCalculatorSheet(container)
                MiniGame.DICE -> DiceCalculatorSheet(container)
                // HISTORY needs a PlayerState under KEY_EXTRAS_EXTRA in the extras, and throws if
                // the extras or that entry are absent.
                MiniGame.HISTORY ->
                    CalculatorHistorySheet(container, extras?.getParcelable<PlayerState>(KEY_EXTRAS_EXTRA)!!)
                // Both flags default to false when no extras were given; every value the keypad
                // reports is sent as an Add action, with the other-player flag as the second
                // argument.
                MiniGame.KEYPAD ->
                    CalculatorKeypadSheet(container, (extras?.getBoolean(KEY_EXTRAS_IS_SUBTRACT) ?: false)) {
                        controller.dispatch(
                            Action.Arithmetic.Add(it),
                            (extras?.getBoolean(KEY_EXTRAS_IS_OTHER_PLAYER) ?: false)
                        )

                    }
            }

            delegate.apply {

                // The shared toolbar is handed over before the content is inflated and bound.
                this.toolbar = this@CalculatorBottomSheetDialog.toolbar

                // The stub swaps itself out on inflate, so this works on the first show of each
                // created view.
                contentStub.setLayoutResource(layoutResId)
                val contentView = contentStub.inflate()

                bindContent(contentView)
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        const val TYPE = "CalculatorBottomSheetDialog.Type"
        const val EXTRAS = "CalculatorBottomSheetDialog.Extras"
        const val KEY_EXTRAS_EXTRA = "CalculatorBottomSheetDialog.PlayerState"
        const val KEY_EXTRAS_IS_SUBTRACT = "CalculatorBottomSheetDialog.IsSubtract"
        const val KEY_EXTRAS_IS_OTHER_PLAYER = "CalculatorBottomSheetDialog.IsOtherPlayer"

        fun newInstance(
            context: FragmentActivity,
            type: MiniGame,
            extras: Bundle?
        ): CalculatorBottomSheetDialog {

            return CalculatorBottomSheetDialog()
                .apply {
                    arguments = BundleBuilder.build {
                        bundle.putString(TYPE, type.name)
                        extras?.let { bundle.putBundle(EXTRAS, it) }
                    }

                    // Creating the dialog also shows it, under a fixed fragment tag.
                    show(context.supportFragmentManager, "CalculatorBottomSheetDialog")
                }
        }
    }
}
