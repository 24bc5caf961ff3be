/*
 * Draws a square coin from two stacked ImageViews. Heads is in front and clickable, and tails sits
 * on top fully transparent. Clicking heads hands this view to CoinFlipClickListener. isFlipping,
 * isHeads and onFlippedListener are public state for the flip logic. createFlipAnimation builds a
 * 700 ms CoinFlipAnimation pivoting on the coin's centre. onMeasure keeps the coin square and at
 * most 156dp wide.
 */
package com.fenbevex.app.arch.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.setPadding
import androidx.core.view.updateLayoutParams
import com.fenbevex.app.R
import app.extensions.dp
import ui.coin.CoinFlipAnimation
import ui.coin.CoinFlipClickListener

class CoinView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object

    /**
     * Notified when a flip starts and ends. onFlipEnd reports which face ended up showing.
     */
    interface OnFlippedListener {
        fun onFlipStart()
        fun onFlipEnd(heads: Boolean)
    }

    @JvmField val frontView: ImageView = ImageView(context).apply {
        id = R.id.coinHeads
        scaleType = ImageView.ScaleType.FIT_XY
        setPadding(dp(8).toInt())
        setImageResource(R.drawable.ic_coin_heads)
        // Only the heads face gets a click listener.
        setOnClickListener(CoinFlipClickListener(this@CoinView))
    }

    @JvmField val backView: ImageView = ImageView(context).apply {
        id = R.id.coinTails
        scaleType = ImageView.ScaleType.FIT_XY
        setPadding(dp(8).toInt())
        setImageResource(R.drawable.ic_coin_tails)
        // The back starts transparent, so heads shows first, which matches isHeads = true.
        alpha = 0F
    }

    @JvmField var isFlipping: Boolean = false

    @JvmField var isHeads: Boolean = true

    var onFlippedListener: OnFlippedListener? = null

    init {
        // Lets the rotating faces draw outside the frame's bounds while they turn.
        clipChildren = false

        addView(frontView, generateDefaultLayoutParams())
        // The back view is added second, so it draws above the front. Only its alpha keeps it
        // hidden.
        addView(backView, generateDefaultLayoutParams())
    }

    // The rotation runs from start to start + delta
    fun createFlipAnimation(
        start: Float, delta: Float, onEndListener: (Boolean) -> Unit
    ): CoinFlipAnimation {
        // Passes half the content width for both centre coordinates. For example, 200px wide with
        // 8px padding on each side gives 184, so the pivot is (92, 92).
        val adjustedWidth = measuredWidth - (paddingStart + paddingEnd)
        val xCenter: Float = (adjustedWidth) / 2F
        return CoinFlipAnimation(
            start = start,
            end = start + delta,
            width = xCenter,
            height = adjustedWidth / 2F,
            depthZ = 1F,
            reverse = false,
            listener = onEndListener
        ).apply {
            // fillAfter keeps the final rotation after the animation ends.
            duration = 700
            fillAfter = true
            interpolator = AccelerateDecelerateInterpolator()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val adjustedWidth = measuredWidth - (paddingStart + paddingEnd)
        // The side is the smaller of 156dp and the width minus padding. At density 2, a 400px
        // parent gives 312px and a 250px one gives 250px.
        val coinSize = minOf(dp(156).toInt(), adjustedWidth)

        // Replaces whatever size super measured with the square.
        setMeasuredDimension(coinSize, coinSize)

        frontView.apply {
            // Both faces are resized to the square so they overlap exactly.
            updateLayoutParams<LayoutParams> {
                width = coinSize
                height = coinSize
            }
        }

        backView.apply {
            updateLayoutParams<LayoutParams> {
                width = coinSize
                height = coinSize
            }
        }
    }

    /**
     * Matches the parent, so both faces fill the frame until onMeasure sets their exact size.
     */
    override fun generateDefaultLayoutParams(): LayoutParams {
        return LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }
}
