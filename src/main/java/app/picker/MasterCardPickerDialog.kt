/*
 * Shows a bottom sheet listing the cards read from its arguments, with the current card marked as
 * selected. When a card is picked, a CardSelected action goes to the host DeckBuilderActivity's
 * view model and the sheet closes. The arguments arrive under the keys that BundleCardsWriter
 * writes. As the list scrolls down, the toolbar gains a surface background and an elevation that
 * grows with scroll distance.
 */
package app.picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.args.BundleProperty
import app.args.BundleSource
import app.args.LongArgument
import app.args.NonNullParcelableListArgument
import app.cards.Card
import app.extensions.getColorFromAttr
import app.extensions.stack
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity
import com.fenbevex.app.arch.ui.features.builder.DeckBuilderViewModel
import deck.format.Action
import ui.listeners.CardPickerAdapter
import app.util.DimensionUtils

class MasterCardPickerDialog : BottomSheetDialogFragment() {

    private val cards by BundleProperty(
        BundleSource.FragmentBundleSource(this),
        NonNullParcelableListArgument("MasterCardPickerDialog.Cards")
    )
    /**
     * If no id was written, this reads 0, which the adapter receives as selectedCardId.
     */
    private val currentMasterCardId by BundleProperty(
        BundleSource.FragmentBundleSource(this),
        LongArgument("MasterCardPickerDialog.Card.Id", defaultValue = 0)
    )
    /**
     * Lazy, so the dimension is first read during a scroll, after the view exists.
     */
    private val toolbarScrollElevation by lazy {
        DimensionUtils.getDimensionPixels(this, R.dimen.toolbar_scroll_elevation)
    }
    private lateinit var adapter: CardPickerAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_mastercard_picker_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = CardPickerAdapter(
            context = requireContext(),
            selectedCardId = currentMasterCardId,
            onItemSelected = {
                ((activity as? DeckBuilderActivity)?.viewModel as DeckBuilderViewModel?)
                    ?.dispatchIntent(
                        Action.CardSelected(it)
                    )
                dismiss()
            }
        )
        view.findViewById<MaterialToolbar>(R.id.appbar)!!.apply {
            setNavigationOnClickListener {
                dismiss()
            }
            view.findViewById<RecyclerView>(R.id.recycler)!!.let { recyclerView ->
                recyclerView.adapter = adapter
                // Fades in the toolbar background and elevation as the list scrolls away from the top.
                recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    var totalDy: Int = 0

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        // Deltas add up to the distance scrolled since the listener was attached,
                        // not the list's current position.
                        totalDy += dy
                        val baseOffset = 80f
                        // The result is a fraction of 80 pixels, capped at 1. For example, totalDy
                        // 40 gives 0.5, and totalDy 120 gives 1.
                        val offsetDelta = (totalDy / baseOffset).coerceAtMost(1f)
                        if (offsetDelta > 0) {
                            // The surface color is applied only while there is no background, so
                            // it is set once each time the list leaves the top.
                            if (background == null) {
                                val color = recyclerView.getColorFromAttr(R.attr.colorSurface)
                                setBackgroundColor(color)
                                elevation = toolbarScrollElevation * offsetDelta
                            }
                        } else if (offsetDelta == 0f) {
                            // The background is cleared only when the summed scroll comes back to
                            // exactly 0.
                            if (background != null) {
                                background = null
                            }
                        }
                        // Elevation scales with the fraction on every scroll event, so at 0.5 it
                        // is half of toolbar_scroll_elevation.
                        elevation = toolbarScrollElevation * offsetDelta
                    }
                })
            }
            // The list is submitted after the adapter is attached to the RecyclerView, with no
            // commit callback.
            adapter.submitList((cards as List<Card>).stack(), null)
        }
    }

    companion object

}
