/*
 * Hosts a calculator screen whose main controls sit in R.id.mainControls, and whose optional
 * second-player controls the add-player menu item adds to or removes from
 * R.id.secondPlayerControls. As the ControlsView, it receives callbacks from the controls.
 * Arithmetic and undo/redo actions become task objects launched in the view model's scope, while
 * the other callbacks open a CalculatorBottomSheetDialog for a mini-game. Player state is read
 * from the view model, with player two falling back to player one. Showing the second controls
 * hides the system bars and keeps the screen on; removing them reverses both, and the menu icon
 * follows whichever state is current.
 */
package welmelix.calc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commit
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import app.args.BundleBuilder
import dialogs.CalculatorBottomSheetDialog
import app.calculator.MiniGame
import app.calculator.controls.ControlsArgsWriter
import app.calculator.controls.ControlsView
import welmelix.WelmelixCalculatorManager
import logging.Logger2 as Logger
import app.ui.FragmentSpec
import app.ui.StrictModeGuard
import calculator.player.Action
import calculator.player.Game
import calculator.player.PlayerState
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.calculator.WelmelixCalculatorViewModel
import com.fenbevex.app.arch.ui.features.calculator.controls.CalculatorControlsFragment
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

class WelmelixCalculatorFragment : HiltBaseFragment<WelmelixCalculatorViewModel>(), ControlsView {

    /**
     * Its entryPointComponent is replaced in onCreate with one built for this fragment as
     * controller.
     */
    @Inject
    lateinit var welmelixCalculatorManager: WelmelixCalculatorManager

    /**
     * The pending delayed add of the second controls; while it is active, further add-player taps
     * are ignored, so taps during the 500 ms wait cannot queue a second add.
     */
    private var addControlsJob: Job? = null

    init {
        // Without this the framework does not call onCreateOptionsMenu, onPrepareOptionsMenu or
        // onOptionsItemSelected for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Builds a component from the manager's provider with this fragment as controller and
        // stores it on the manager, replacing any earlier one; it runs on every creation,
        // including after recreation.
        welmelixCalculatorManager.entryPointComponent = welmelixCalculatorManager.provider.get().controller(this).build()
    }

    /**
     * Hides status and navigation bars; with BEHAVIOR_SHOW_BARS_BY_SWIPE the user can bring them
     * back by swiping from an edge.
     */
    fun hideSystemUi() {
        val window = requireActivity().window
        val decorView = requireActivity().window.decorView
        val wic = WindowInsetsControllerCompat(window, decorView)
        wic.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_BARS_BY_SWIPE
        wic.hide(WindowInsetsCompat.Type.systemBars())
    }

    /**
     * Reverses hideSystemUi by showing the system bars again; the swipe behaviour set there is
     * left as it was.
     */
    fun showSystemUi() {
        val window = requireActivity().window
        val decorView = requireActivity().window.decorView
        val wic = WindowInsetsControllerCompat(window, decorView)
        wic.show(WindowInsetsCompat.Type.systemBars())
    }

    override fun getViewModelClass(): KClass<WelmelixCalculatorViewModel> {
        return WelmelixCalculatorViewModel::class
    }

    /**
     * Typed access to the base fragment's view model, used by every callback below.
     */
    private val viewModel: WelmelixCalculatorViewModel
        get() = getViewModel() as WelmelixCalculatorViewModel

    /**
     * Exposes the view model's session LiveData as a Flow so the controls can collect game
     * changes.
     */
    override fun getState(): Flow<Game> = viewModel.session.asFlow()

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.fragment_welmelix_calculator, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_welmelix_calculator, container, false)
    }

    /**
     * Returns true for the two handled items and false for any other, leaving those to default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.actionReset -> {
                // The reset item forwards to saveSession, the same call dispatch makes for
                // Action.Clear.
                viewModel.saveSession()
                return true
            }
            R.id.actionAddPlayer -> {
                // The same item toggles: if the tagged second controls exist they are removed,
                // otherwise they are added after a delay.
                val fragment = childFragmentManager.findFragmentById(R.id.mainControls) as? CalculatorControlsFragment
                val fragment2 = childFragmentManager.findFragmentByTag("CalculatorControlsFragment.Second") as? CalculatorControlsFragment
                if (fragment2 != null) {
                    // allowStateLoss lets the removal commit even after state has been saved,
                    // instead of throwing.
                    childFragmentManager.commit(allowStateLoss = true) {
                        remove(fragment2)
                    }
                    fragment?.setMotionExpanded(expanded = false)
                    val view = requireView().findViewById<FragmentContainerView>(R.id.secondPlayerControls)
                    // A chain weight of 0 gives the second container no share of the width,
                    // leaving the space to the main controls.
                    val layoutParams = (view.layoutParams as ConstraintLayout.LayoutParams).apply {
                        horizontalWeight = .0f
                    }
                    view.layoutParams = layoutParams
                    showSystemUi()
                    // Makes the framework call onPrepareOptionsMenu again so the icon is chosen
                    // afresh.
                    requireActivity().invalidateOptionsMenu()
                    requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                } else if (addControlsJob?.isActive != true) {
                    // The main controls expand first; the second controls are added only after the
                    // 500 ms delay below.
                    fragment?.setMotionExpanded(expanded = true)
                    addControlsJob = lifecycleScope.launch {
                        delay(500L)
                        childFragmentManager.commit {
                            add(R.id.secondPlayerControls, CalculatorControlsFragment().apply {
                                // The arguments mark this instance as the other player's, in
                                // compact form; the tag is the one every lookup in this class
                                // uses.
                                arguments = BundleBuilder.build(
                                    ControlsArgsWriter(
                                        isOtherPlayer = true,
                                        isCompact = true
                                    )
                                )
                            }, "CalculatorControlsFragment.Second")
                            // Runs once the add is committed, so the tagged fragment already
                            // exists when the menu is invalidated and onPrepareOptionsMenu picks
                            // the remove icon.
                            runOnCommit {
                                val view = requireView().findViewById<FragmentContainerView>(R.id.secondPlayerControls)
                                val layoutParams = (view.layoutParams as ConstraintLayout.LayoutParams).apply {
                                    // Weight 1 gives the second container a share of the width in
                                    // the chain alongside the main controls.
                                    horizontalWeight = 1.0f
                                }
                                view.layoutParams = layoutParams
                                hideSystemUi()
                                requireActivity().invalidateOptionsMenu()
                                // Keeps the screen on while both players' controls are shown; the
                                // flag is cleared again when they are removed.
                                requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                            }
                        }
                    }
                }
                return true
            }
        }

        return false
    }

    /**
     * Chooses the add-player icon from whether the tagged second controls exist: remove-group when
     * present, add-group when absent; both branches log at error level.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        if (childFragmentManager.findFragmentByTag("CalculatorControlsFragment.Second") != null) {
            val menuItem = menu.findItem(R.id.actionAddPlayer)
            menuItem.setIcon(R.drawable.ic_remove_group)
            Logger.e("onPrepareOptionsMenu(Second Player controls found!)")
        } else {
            val menuItem = menu.findItem(R.id.actionAddPlayer)
            menuItem.setIcon(R.drawable.ic_add_group)
            Logger.e("onPrepareOptionsMenu(Second Player controls not found!)")
        }
    }

    /**
     * ControlsView callback that tears down the second-player controls the same way as the menu
     * toggle; it does nothing when they are absent.
     */
    override fun reset() {
        val fragment = childFragmentManager.findFragmentById(R.id.mainControls) as? CalculatorControlsFragment
        val fragment2 = childFragmentManager.findFragmentByTag("CalculatorControlsFragment.Second") as? CalculatorControlsFragment
        if (fragment2 != null) {
            childFragmentManager.commit(allowStateLoss = true) {
                remove(fragment2)
            }
            fragment?.setMotionExpanded(expanded = false)
            val view = requireView().findViewById<FragmentContainerView>(R.id.secondPlayerControls)
            val layoutParams = (view.layoutParams as ConstraintLayout.LayoutParams).apply {
                horizontalWeight = .0f
            }
            view.layoutParams = layoutParams
            showSystemUi()
            requireActivity().invalidateOptionsMenu()
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Opens the history sheet for the player chosen by isOtherPlayer, passing that player's state
     * under the PlayerState key.
     */
    override fun setEnabled(isOtherPlayer: Boolean) {
        CalculatorBottomSheetDialog.newInstance(
            requireActivity(),
            MiniGame.HISTORY,
            BundleBuilder.build {
                bundle.putParcelable("CalculatorBottomSheetDialog.PlayerState", if (isOtherPlayer) {
                    // Player two is used only when the current state exists and has one; otherwise
                    // the sheet gets player one's state.
                    if (viewModel.currentState()?.playerTwo != null) {
                        requireNotNull(viewModel.requireState().playerTwo)
                    } else {
                        viewModel.requireState().playerOne
                    }
                } else {
                    viewModel.requireState().playerOne
                })
            }
        )
    }

    /**
     * Opens the dice sheet with no arguments.
     */
    override fun setLoading(isSubtract: Boolean) {
        CalculatorBottomSheetDialog.newInstance(
            requireActivity(),
            MiniGame.DICE,
            null
        )
    }

    /**
     * Opens the coin sheet with no arguments.
     */
    override fun setVisible(isOtherPlayer: Boolean) {
        CalculatorBottomSheetDialog.newInstance(
            requireActivity(),
            MiniGame.COIN,
            null
        )
    }

    /**
     * Clear calls saveSession directly; every other action builds a task for the chosen player and
     * launches it on the view model's scope, so this method can return before the task finishes.
     */
    override fun dispatch(operation: Action, isOtherPlayer: Boolean) {
        when (operation) {
            Action.Clear -> {
                viewModel.saveSession()
            }
            Action.Undo -> {
                // The guard is begun before launch and ended in finally, so end runs even if
                // launch throws; the task body may run after end.
                StrictModeGuard.begin()
                try {
                    viewModel.scope.launch {
                        SetDefaultModeTask(
                            viewModel = viewModel,
                            isOtherPlayer = isOtherPlayer
                        ).run()
                    }
                } finally {
                    StrictModeGuard.end()
                }
            }
            Action.Redo -> {
                StrictModeGuard.begin()
                try {
                    viewModel.scope.launch {
                        SetDuelModeTask(
                            viewModel = viewModel,
                            isOtherPlayer = isOtherPlayer
                        ).run()
                    }
                } finally {
                    StrictModeGuard.end()
                }
            }
            is Action.Arithmetic.Add -> {
                StrictModeGuard.begin()
                try {
                    viewModel.scope.launch {
                        AdjustLifepointsTask(
                            viewModel = viewModel,
                            amount = operation.amount,
                            isOtherPlayer = isOtherPlayer
                        ).run()
                    }
                } finally {
                    StrictModeGuard.end()
                }
            }
            is Action.Arithmetic.Divide -> {
                StrictModeGuard.begin()
                try {
                    viewModel.scope.launch {
                        // The action's divisor is passed to the reset task as its amount.
                        ResetLifepointsTask(
                            viewModel = viewModel,
                            amount = operation.divisor,
                            isOtherPlayer = isOtherPlayer
                        ).run()
                    }
                } finally {
                    StrictModeGuard.end()
                }
            }
        }
    }

    /**
     * Player two's state is returned when present; a missing player two falls back to player one.
     */
    override fun getMode(isOtherPlayer: Boolean): PlayerState {
        return if (isOtherPlayer) {
            viewModel.requireState().playerTwo ?: viewModel.requireState().playerOne
        } else {
            viewModel.requireState().playerOne
        }
    }

    /**
     * Opens the keypad sheet, passing which player it is for and whether the entry subtracts as
     * two booleans.
     */
    override fun updateState(isSubtract: Boolean, isOtherPlayer: Boolean) {
        CalculatorBottomSheetDialog.newInstance(
            requireActivity(),
            MiniGame.KEYPAD,
            BundleBuilder.build {
                bundle.putBoolean("CalculatorBottomSheetDialog.IsOtherPlayer", isOtherPlayer)
                bundle.putBoolean("CalculatorBottomSheetDialog.IsSubtract", isSubtract)
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs each time a view is created, so start is called again after the view is recreated.
        viewModel.start()
    }

    /**
     * Serves as this screen's FragmentSpec: tag names it and create returns a new instance with no
     * arguments.
     */
    companion object FACTORY : FragmentSpec {
        override val tag: String = "WelmelixCalculatorFragment"

        override fun create(): Fragment = WelmelixCalculatorFragment()
    }
}
