/*
 * Shows the calculator's control panel, inflating a normal or compact layout depending on a flag
 * in the fragment arguments. onViewCreated fetches a ControlsView through a Hilt entry point on
 * the manager's component, gives the view model the player flag and the controller's state, and
 * attaches adapters and click listeners to the views. It then binds observers to three view model
 * LiveData values and calls start last. View lookups go through getViewById, whose cache is
 * cleared in onDestroyView so a recreated view is searched afresh.
 */
package com.fenbevex.app.arch.ui.features.calculator.controls

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.IdRes
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.RecyclerView
import app.args.BooleanArgument
import app.args.BundleProperty
import app.args.BundleSource
import arithmetic.ArithmeticOptionsAdapter
import app.calculator.controls.ActionClickListener
import app.calculator.controls.ControlsView
import app.calculator.controls.FirstButtonClickListener
import app.calculator.controls.InjectableFragment
import app.calculator.controls.PlayerCountLambda
import app.calculator.controls.PlayerCountSelectedLambda
import app.calculator.controls.PointsObserver
import app.calculator.controls.RedoEnabledObserver
import app.calculator.controls.SecondButtonClickListener
import app.calculator.controls.SheetActionClickListener
import app.calculator.controls.SheetConfirmAltClickListener
import app.calculator.controls.SheetConfirmClickListener
import app.calculator.controls.SheetDisabledClickListener
import app.calculator.controls.SheetEnabledClickListener
import app.calculator.controls.SheetToggleClickListener
import app.calculator.controls.ToggleClickListener
import app.calculator.controls.UndoEnabledObserver
import com.google.android.material.button.MaterialButton
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.calculator.widgets.CalculatorButton
import dagger.hilt.EntryPoints
import javax.inject.Inject
import kotlin.reflect.KClass
import welmelix.ControlsEntryPoint
import welmelix.WelmelixCalculatorManager
import app.di.UserPreferences

class CalculatorControlsFragment : InjectableFragment<CalculatorControlsViewModel>() {
    companion object

    /**
     * Read from the arguments with false as the default; it picks the auxiliary button's icon and
     * becomes the view model's usePlayerTwo.
     */
    val isOtherPlayer: Boolean by BundleProperty(
        BundleSource.FragmentBundleSource(this),
        BooleanArgument("CalculatorControlFragment.IsOtherPlayer", false)
    )

    /**
     * Chooses which layout onCreateView inflates; false unless the arguments set it.
     */
    private val isCompact: Boolean by BundleProperty(
        BundleSource.FragmentBundleSource(this),
        BooleanArgument("CalculatorControlFragment.IsCompact", false)
    )

    @Inject
    lateinit var preferences: UserPreferences

    @Inject
    lateinit var welmelixCalculatorManager: WelmelixCalculatorManager

    /**
     * Assigned in onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var controlsController: ControlsView

    private lateinit var addArithmeticAdapter: ArithmeticOptionsAdapter

    private lateinit var subtractArithmeticAdapter: ArithmeticOptionsAdapter

    override fun getViewModelClass(): KClass<CalculatorControlsViewModel> = CalculatorControlsViewModel::class

    private val viewModel: CalculatorControlsViewModel
        get() = getViewModel()

    /**
     * Stays null until the first getViewById call creates it.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * True only while the child fragment manager holds a fragment under this tag.
     */
    internal fun hasSecondFragment(): Boolean =
        childFragmentManager.findFragmentByTag("CalculatorControlsFragment.Second") !=
                null

    // Looks views up by id and caches them until the view is destroyed.
    fun getViewById(@IdRes id: Int): View? {
        val c = viewCache
        val cache: HashMap<Int, View?> = if (c != null) {
            c
        } else {
            val newMap = HashMap<Int, View?>()
            viewCache = newMap
            newMap
        }
        // A cached entry is returned directly; otherwise the current view is searched and only a
        // non-null result is stored, so an absent id, or a call with no view, returns null and is
        // retried on the next call.
        return cache[id] ?: view?.findViewById<View>(id)?.also { cache[id] = it }
    }

    fun setMotionExpanded(expanded: Boolean) {
        // Needs a live view containing a MotionLayout with this id, since a null or other view
        // makes the cast throw.
        if (expanded) {
            (getViewById(R.id.motionLayout) as MotionLayout).transitionToEnd()
        } else {
            (getViewById(R.id.motionLayout) as MotionLayout).transitionToStart()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? = when (isCompact) {
        // Both layouts are used with the same lookups in onViewCreated, so each must hold every id
        // cast there or the casts throw.
        false -> inflater.inflate(R.layout.fragment_calculator_controls, container, false)
        else -> inflater.inflate(R.layout.fragment_calculator_controls_compact, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this clear, lookups after the view is recreated would return views from the
        // destroyed hierarchy.
        viewCache?.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The non-null assertion throws if the manager has no entry point component yet, so that
        // component must exist before this view is created.
        controlsController = EntryPoints.get(
            welmelixCalculatorManager.entryPointComponent!!,
            ControlsEntryPoint::class.java
        ).controls()
        // The player flag and the controller's state are given to the view model before start is
        // called at the end of this method.
        viewModel.usePlayerTwo = isOtherPlayer
        viewModel.gameFlow = controlsController.state
        (getViewById(R.id.actionAuxiliary) as CalculatorButton).setIconResource(
            if (isOtherPlayer) {
                // The other player's panel shows a different auxiliary icon; the listener attached
                // below is the same in both cases.
                R.drawable.ic_remove_group
            } else {
                R.drawable.ic_reset
            }
        )
        // Each adapter gets a list copied from the preference values via toList.
        addArithmeticAdapter =
            ArithmeticOptionsAdapter(requireContext(), PlayerCountSelectedLambda(this)).apply {
                updateData(preferences.calculatorAddOptions.toList())
            }
        (getViewById(R.id.actionAddOptions) as RecyclerView).adapter = addArithmeticAdapter
        (getViewById(R.id.actionAdd) as CalculatorButton).setOnClickListener(
            SheetDisabledClickListener(this)
        )
        // Same setup as the add list, but with the subtract options from preferences and a
        // different selection callback.
        subtractArithmeticAdapter =
            ArithmeticOptionsAdapter(requireContext(), PlayerCountLambda(this)).apply {
                updateData(preferences.calculatorSubtractOptions.toList())
            }
        (getViewById(R.id.actionSubtractOptions) as RecyclerView).adapter =
            subtractArithmeticAdapter
        (getViewById(R.id.actionSubtract) as CalculatorButton).setOnClickListener(
            SheetEnabledClickListener(this)
        )

        (getViewById(R.id.actionSplit) as CalculatorButton).setOnClickListener(
            ActionClickListener(this)
        )
        (getViewById(R.id.undo) as ImageView).setOnClickListener(
            FirstButtonClickListener(this)
        )
        (getViewById(R.id.redo) as ImageView).setOnClickListener(
            SecondButtonClickListener(this)
        )
        (getViewById(R.id.actionCoinFlip) as CalculatorButton).setOnClickListener(
            SheetToggleClickListener(this)
        )
        (getViewById(R.id.actionDiceRoll) as CalculatorButton).setOnClickListener(
            SheetActionClickListener(this)
        )
        (getViewById(R.id.actionHistory) as MaterialButton).setOnClickListener(
            SheetConfirmClickListener(this)
        )
        (getViewById(R.id.actionHistoryCompact) as CalculatorButton).setOnClickListener(
            SheetConfirmAltClickListener(this)
        )
        (getViewById(R.id.actionAuxiliary) as CalculatorButton).setOnClickListener(
            ToggleClickListener(this)
        )

        // Observers are bound to viewLifecycleOwner, so they stop with the view rather than with
        // the fragment.
        viewModel.chainScore.observe(viewLifecycleOwner, PointsObserver(this))
        viewModel.lenientStackCheck.observe(viewLifecycleOwner, UndoEnabledObserver(this))
        viewModel.strictStackCheck.observe(viewLifecycleOwner, RedoEnabledObserver(this))
        // Runs only after the fields above are set and every observer is registered.
        viewModel.start()
    }
}
