/*
 * Stacks a CoinView above a headline label in a centred vertical column. The coin's flip listener
 * is a CoinLabelFlipListener that receives this view, so it can reach the public label. The label
 * is invisible at runtime but still takes its space. In the layout editor it is shown.
 */
package com.fenbevex.app.arch.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isInvisible
import com.fenbevex.app.R
import app.extensions.dp
import app.extensions.getColorFromAttr
import ui.coin.CoinLabelFlipListener

class CoinLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    @JvmField val label: TextView

    var onFlippedListener: CoinView.OnFlippedListener? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        val coinView = CoinView(context)
        addView(coinView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        label = TextView(context).apply {
            setTextAppearance(R.style.TextAppearance_App_Headline5)
            setTextColor(getColorFromAttr(R.attr.colorOnSurface))
            // Invisible rather than gone, so the label keeps its height and margin in the layout.
            isInvisible = !isInEditMode
            gravity = Gravity.CENTER
            // TextView has no addView, so this call resolves to the enclosing LinearLayout and
            // adds the label below the coin.
            addView(
                this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                    topMargin = dp(8).toInt()
                }
            )
        }

        coinView.onFlippedListener = CoinLabelFlipListener(this)
    }
}
