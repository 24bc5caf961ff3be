/*
 * Shows a horizontal row of four centred count labels (main, extra, side, total). Each label has a
 * tinted icon at its end. The four TextViews are built while the properties are initialised, then
 * added in order by the init block. setCounts updates them through CountFormatter. The total label
 * starts hidden, and only a non-null total makes it visible.
 */
package com.fenbevex.app.arch.ui.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import com.fenbevex.app.R
import app.extensions.dp
import app.extensions.getColorFromAttr

class CardCountView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * These initialisers run before the init block below, so all four views exist when it adds
     * them.
     */
    val countMain: TextView = createCountView(R.drawable.ic_card_main)
    val countExtra: TextView = createCountView(R.drawable.ic_card_extra)
    val countSide: TextView = createCountView(R.drawable.ic_card_side)
    val countTotal: TextView = createCountView(R.drawable.ic_card_total)

    object CountFormatter {
        // A null count leaves the text unchanged. Without reset, the view is made visible even for
        // null. With reset, null hides it. For example, setCount(null, v, true) hides v and keeps
        // its old text, while setCount(5, v, true) shows "5".
        fun setCount(integer: Int?, textView: TextView, reset: Boolean = false) {
            textView.isVisible = !(integer == null && reset)
            integer?.let {
                textView.text = it.toString()
            }
        }
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER

        // Stays hidden until setCounts receives a non-null total.
        countTotal.isVisible = false

        addView(countMain)
        addView(countExtra)
        addView(countSide)
        addView(countTotal)

        if (isInEditMode) {
            // Sample numbers shown only in the layout editor preview.
            setCounts(10, 20, 10, 40)
        }
    }

    fun setCounts(mainCount: Int?, extraCount: Int?, sideCount: Int?, totalCount: Int?) {
        CountFormatter.setCount(mainCount, countMain)
        CountFormatter.setCount(extraCount, countExtra)
        CountFormatter.setCount(sideCount, countSide)
        // Only the total uses reset, so a null total hides it while the other three stay visible.
        CountFormatter.setCount(totalCount, countTotal, true)
    }

    private fun createCountView(@DrawableRes drawableId: Int): TextView {
        return TextView(context).apply {
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
            setTextColor(ColorStateList.valueOf(this@CardCountView.getColorFromAttr(R.attr.colorOnSurface)))
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            compoundDrawablePadding = this@CardCountView.dp(4).toInt()
            TextViewCompat.setCompoundDrawableTintList(
                this, ColorStateList.valueOf(this@CardCountView.getColorFromAttr(R.attr.colorOnSurface))
            )
            // The drawable goes in the end slot, so the icon follows the number, or precedes it in
            // right-to-left layouts.
            setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, drawableId, 0)
        }
    }

    /**
     * addView without params falls back to this method, which gives each count 4dp of margin on
     * both sides.
     */
    override fun generateDefaultLayoutParams(): LayoutParams {
        return LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            marginStart = dp(4).toInt()
            marginEnd = dp(4).toInt()
        }
    }
}
