/*
 * Expands the activity's bottom sheet by setting its BottomSheetBehavior state to STATE_EXPANDED,
 * finding the sheet view again on every click.
 */
package app.callatra

import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.preview.CallaTraActivity

class ExpandSheetClickListener(
    private val activity: CallaTraActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        BottomSheetBehavior.from(
            activity.findViewById<FrameLayout>(
                R.id.bottomSheet
            )
        ).state = BottomSheetBehavior.STATE_EXPANDED
    }
}
