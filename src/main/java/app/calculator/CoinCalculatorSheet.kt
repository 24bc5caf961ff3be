/*
 * Counts coin flips for one calculator sheet. bindContent hooks the coin label's flip callback,
 * which adds each finished flip to one of the sheet's two counters and pushes both to the flip
 * counter view.
 */
package app.calculator

import android.view.View
import android.widget.FrameLayout
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.widgets.CoinLabelView
import com.fenbevex.app.arch.ui.widgets.CoinView
import com.fenbevex.app.arch.ui.widgets.FlipCountView

/** A coin to flip by tapping it, with the heads and tails counted while the sheet is open. */
class CoinCalculatorSheet(bottomSheetView: FrameLayout) : BaseBottomSheet(bottomSheetView) {

    private var heads = 0
    private var tails = 0

    override fun getLayoutResId(): Int = R.layout.dialog_calculator_coin

    /**
     * toolbar must be set before this runs, because it is dereferenced here.
     */
    override fun bindContent(contentView: View) {
        toolbar.setTitle(R.string.calculator_coin_title)
        val flipCount = contentView.findViewById<FlipCountView>(R.id.flipCount)
        contentView.findViewById<CoinLabelView>(R.id.coinLabel).onFlippedListener = object : CoinView.OnFlippedListener {
            override fun onFlipStart() {}

            override fun onFlipEnd(heads: Boolean) {
                // The callback's heads parameter hides the field, so the field is qualified; after
                // heads, tails, heads the view shows 2 and 1.
                if (heads) this@CoinCalculatorSheet.heads++ else tails++
                flipCount.setCounts(this@CoinCalculatorSheet.heads, tails)
            }
        }
    }
}
