/*
 * Shows a bottom sheet dialog for adding the card from the fragment arguments to decks. An adapter
 * sends deck creation, deck type changes and selection toggles to JallaBexViewModel, and the Add
 * button triggers submission through the view model's submit signal. The fragment then observes
 * the view model's LiveData to update the deck list, the Add button, the progress indicator and
 * dismissal, or to open the deck builder. The card is written into the view model state before
 * refresh is called, so the reload starts with that card.
 */
package app.deck4

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.fenbevex.app.R
import app.cards.Card
import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity
import com.fenbevex.app.arch.ui.features.carddetail.deckdialog.JallaBexViewModel
import app.jallabex.JallaBexAdapter
import app.args.BundleProperty
import app.args.BundleSource
import app.args.nonNullParcelableArgument as NonNullParcelableArgument
import app.extensions.getColorFromAttr
import app.util.DimensionUtils

class JallaBexDialog :
    BaseDialogFragment<JallaBexState, JallaBexEvent, JallaBexAction, JallaBexViewModel>() {

    /**
     * Reads the card from the fragment arguments under ARG_CARD through the bundle delegate.
     */
    private val card: Card by BundleProperty(
        BundleSource.FragmentArguments(this),
        NonNullParcelableArgument(ARG_CARD)
    )

    /**
     * Resolved on first use, which is in the scroll listener, not when the fragment is
     * constructed.
     */
    private val toolbarElevation by lazy {
        DimensionUtils.dimensionOf(this, R.dimen.toolbar_scroll_elevation)
    }

    override val viewModelClass = JallaBexViewModel::class

    private lateinit var adapter: JallaBexAdapter

    /**
     * Paints the status bar white only in STATE_EXPANDED; every other sheet state, such as
     * dragging or collapsed, makes it transparent.
     */
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState != BottomSheetBehavior.STATE_EXPANDED) {
                dialog?.window?.statusBarColor = Color.TRANSPARENT
            } else {
                dialog?.window?.statusBarColor = Color.WHITE
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Runs when the dialog is shown, so the window and the design_bottom_sheet view are looked
        // up at that point.
        dialog.setOnShowListener {
            // make status bar translucent. Bottom sheet will paint it white for us
            dialog
                .window
                ?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            // make bottom sheet full screen
            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
            // The height is set on the existing params and then reassigned, so the sheet can fill
            // the screen.
            val layoutParams = bottomSheet.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            bottomSheet.layoutParams = layoutParams
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_add_to_deck_dialog, container, false)

    override fun clearViews() {
        // There should be no references to clear
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<MaterialToolbar>(R.id.appbar).setNavigationOnClickListener {
            dismiss()
        }

        // Submission goes through the view model's submitSignal and not through a direct call.
        view.findViewById<com.google.android.material.button.MaterialButton>(R.id.actionAdd).setOnClickListener {
            // trySend does not suspend; it fails rather than waiting when the signal can't
            // take the value.
            viewModel.submitSignal.trySend(Unit)
        }

        // Adapter callbacks go straight to view model methods. The adapter is assigned here,
        // before the decks observer below can call submitList on it.
        adapter =
            JallaBexAdapter(
                requireContext(),
                viewModel::addToNewDeck,
                viewModel::changeDeckType,
                viewModel::updateSelection
            )
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {

                // Running total of vertical scroll since the listener was attached; it starts at
                // 0, taken as the top of the list.
                var scrollOffset = 0

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    scrollOffset += dy

                    // The multiplier ramps over the first 80 pixels of scroll. An offset of 40
                    // gives 0.5 and half the toolbar elevation; 80 or more is capped at 1.
                    val multiplier = (scrollOffset / 80f).coerceAtMost(1f)

                    // The surface colour is set only when the toolbar has no background. It is
                    // removed again once the offset is back to 0, so at the top the toolbar has no
                    // fill.
                    if (multiplier > 0 && view.findViewById<MaterialToolbar>(R.id.appbar).background == null) {
                        view.findViewById<MaterialToolbar>(R.id.appbar).setBackgroundColor(
                            recyclerView.getColorFromAttr(R.attr.colorSurface)
                        )
                        view.findViewById<MaterialToolbar>(R.id.appbar).elevation =
                            toolbarElevation * multiplier
                    } else if (multiplier == 0f && view.findViewById<MaterialToolbar>(R.id.appbar).background != null) {
                        view.findViewById<MaterialToolbar>(R.id.appbar).background = null
                    }

                    // Applied on every scroll event, so the elevation follows the multiplier even
                    // when the background is left as it is.
                    view.findViewById<MaterialToolbar>(R.id.appbar).elevation =
                        toolbarElevation * multiplier
                }
            }
        )

        viewModel.decks.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }

        // INVISIBLE rather than GONE keeps the button's space in the layout while it is hidden.
        viewModel.canSubmit.observe(viewLifecycleOwner) {
            view.findViewById<com.google.android.material.button.MaterialButton>(R.id.actionAdd).visibility = if (it) View.VISIBLE else View.INVISIBLE
        }

        viewModel.isSaving.observe(viewLifecycleOwner) {
            view.findViewById<CircularProgressIndicator>(R.id.submittingIndicator).visibility = if (it) View.VISIBLE else View.GONE
        }

        // A true value means the save finished, and the dialog closes.
        viewModel.showSuccess.observe(viewLifecycleOwner) {
            if (it) {
                dismiss()
            }
        }

        // A non-null new deck opens the deck builder for its id, then the dialog closes.
        viewModel.newDeck.observe(viewLifecycleOwner) {
            it?.let {
                startActivity(
                    DeckBuilderActivity.createIntent(
                        requireContext(),
                        it.id
                    )
                )
                dismiss()
            }
        }

        // put the card into the current state, then reload
        val currentState = viewModel.currentState
        // The card is copied into the current state before refresh so the reload sees it; if
        // currentState is null, stateData is set to null.
        viewModel.stateData.value = currentState?.copy(card = card)
        viewModel.refresh()
    }

    companion object {
        private const val ARG_CARD = "JallaBexDialog.Card"
    }
}
