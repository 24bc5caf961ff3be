/*
 * Shows three icon-labelled counts in a centred horizontal row: heads, tails and their sum. The
 * init block builds the labels, adds them separated by 16dp spacers, then fills them from the
 * layout attributes. setCounts is the one path that writes the label texts, both at inflation and
 * for callers afterwards.
 */
package com.fenbevex.app.arch.ui.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import com.fenbevex.app.R
import app.viewmodel2.ViewStyleables
import app.extensions.dp
import app.extensions.getColorFromAttr
import app.share.createLayoutParams

class FlipCountView @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet?
) : LinearLayout(context, attributes, 0) {

    private val headLabel: TextView
    private val tailsLabel: TextView
    private val coinLabel: TextView

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER

        headLabel = createCountView(R.drawable.ic_head)
        tailsLabel = createCountView(R.drawable.ic_tails)
        coinLabel = createCountView(R.drawable.ic_coin_flip)

        // The labels are added without params and so go through generateDefaultLayoutParams,
        // getting its 4dp side margins; the spacers pass their own params.
        addView(headLabel)
        addView(
            Space(context),
            createLayoutParams(
                width = dp(16).toInt()
            )
        )
        addView(tailsLabel)
        addView(
            Space(context),
            createLayoutParams(
                width = dp(16).toInt()
            )
        )
        addView(coinLabel)

        if (isInEditMode) {
            setCounts(
                heads = 10,
                tails = 20
            )
        }

        val typedArray =
            context.obtainStyledAttributes(attributes, ViewStyleables.flipCountView, 0, 0)
        // Attribute index 0 holds the heads total and index 1 the tails total; either one missing
        // reads as 0.
        val totalHeads = typedArray.getInt(0, 0)
        val totalTails = typedArray.getInt(1, 0)
        setCounts(
            heads = totalHeads,
            tails = totalTails
        )
        // After recycling, the typed array must not be read again.
        typedArray.recycle()
    }

    fun setCounts(heads: Int, tails: Int) {
        headLabel.isVisible = heads != null
        heads?.let {
            headLabel.text = it.toString()
        }
        tailsLabel.isVisible = tails != null
        tails?.let {
            tailsLabel.text = it.toString()
        }
        // The third label shows the sum, so heads 10 and tails 20 display 30.
        val series: Int? = heads + tails
        coinLabel.isVisible = series != null
        series?.let {
            coinLabel.text = it.toString()
        }
    }

    /**
     * Each label centres 14sp medium text in the primary color, with its icon at the end, tinted
     * with the secondary text color and 4dp from the text.
     */
    private fun createCountView(@DrawableRes iconRes: Int): TextView {
        return TextView(context).apply {
            gravity = Gravity.CENTER
            textSize = 14f
            setTextColor(ColorStateList.valueOf(this@FlipCountView.getColorFromAttr(R.attr.colorPrimary)))
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            compoundDrawablePadding = this@FlipCountView.dp(4).toInt()
            TextViewCompat.setCompoundDrawableTintList(
                this,
                ColorStateList.valueOf(this@FlipCountView.getColorFromAttr(android.R.attr.textColorSecondary))
            )
            setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, iconRes, 0)
        }
    }

    /**
     * Children added without params, here the three labels, wrap their content and get 4dp margins
     * on both sides.
     */
    override fun generateDefaultLayoutParams() = LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    ).apply {
        marginStart = dp(4).toInt()
        marginEnd = dp(4).toInt()
    }
}
