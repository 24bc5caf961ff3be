/*
 * Bottom sheet callback that turns off swiping in the hosting activity's pager while the sheet is
 * dragging, settling or fully expanded, and turns it back on in every other state. If the activity
 * is not a CardDetailActivity or has no pager, the safe calls leave everything unchanged.
 */
package app.carddetail2

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.carddetail.CardDetailActivity

class SheetStateCallback(
    private val fragment: CardDetailFragment,
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_DRAGGING, BottomSheetBehavior.STATE_SETTLING, BottomSheetBehavior.STATE_EXPANDED -> {
                (fragment.activity as? CardDetailActivity)?.findViewById<ViewPager2>(R.id.pager)?.isUserInputEnabled = false
            }

            else -> {
                (fragment.activity as? CardDetailActivity)?.findViewById<ViewPager2>(R.id.pager)?.isUserInputEnabled = true
            }
        }
    }

    /**
     * Slide progress is ignored; only state changes toggle the pager.
     */
    override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
}
