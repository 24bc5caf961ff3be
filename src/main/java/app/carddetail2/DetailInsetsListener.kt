/*
 * Fits the card detail bottom sheet to the window insets. It sets the sheet's peek height and
 * makes the expanded offset the status-bar top inset plus that peek. It then pads the bottom of
 * the detail list by the same offset.
 */
package app.carddetail2

import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.fenbevex.app.R
import insets.InsetsApplier
import dev.chrisbanes.insetter.ViewState as InsetsTarget
import logging.Logger2
import app.util.DimensionUtils

class DetailInsetsListener(
    private val fragment: CardDetailFragment,
    private val sheetBehavior: BottomSheetBehavior<*>,
) : InsetsApplier {

    override fun apply(view: View, insets: WindowInsetsCompat, insetsTarget: InsetsTarget) {
        val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        val peekHeight = DimensionUtils.dpToPx(fragment, 56)
        sheetBehavior.peekHeight = peekHeight
        // For example, a 24 px status bar and a 147 px peek give an expanded offset of 171 px.
        val expandedOffset = statusBars + peekHeight
        sheetBehavior.setExpandedOffset(expandedOffset)

        val fragmentView = fragment.requireView()
        val recycler = fragmentView.findViewById<RecyclerView>(R.id.detailRecycler)
        // Keeps the current start, top and end padding, so repeated inset passes only overwrite
        // the bottom value, which always equals the latest expanded offset.
        recycler.setPaddingRelative(recycler.paddingStart, recycler.paddingTop, recycler.paddingEnd, expandedOffset)

        Logger2.e("onApplyInsets(top=$statusBars, peek=$peekHeight)")
    }
}
