/*
 * Click handler for the detail header that steps the foreground bottom sheet from collapsed to
 * half-expanded, then to expanded, then back to collapsed.
 */
package app.carddetail2

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.card.MaterialCardView
import com.fenbevex.app.R

class HeaderClickFunction(private val fragment: CardDetailFragment) : () -> Unit {
    override fun invoke() {
        val sheet = BottomSheetBehavior.from(fragment.requireView().findViewById<MaterialCardView>(R.id.foreground))
        // Dragging, settling and hidden match no branch, so a click in those states leaves the
        // sheet alone.
        when (sheet.state) {
            BottomSheetBehavior.STATE_COLLAPSED -> sheet.state = BottomSheetBehavior.STATE_HALF_EXPANDED
            BottomSheetBehavior.STATE_HALF_EXPANDED -> sheet.state = BottomSheetBehavior.STATE_EXPANDED
            BottomSheetBehavior.STATE_EXPANDED -> sheet.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }
}
