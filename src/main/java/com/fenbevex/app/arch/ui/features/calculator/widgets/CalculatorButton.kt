/*
 * Builds a calculator key as a rounded Material card that holds a label and an icon, both created
 * in code and styled from theme attributes. The constructor reads label, width and icon from
 * styled attributes, hands the views to CalculatorButtonLayout through a new LinearLayout, and
 * adds that layout to the card. At measure time the card is made square, sized so that buttonWidth
 * keys plus their gaps fill the parent's width.
 */
package com.fenbevex.app.arch.ui.features.calculator.widgets

import android.animation.AnimatorInflater
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.google.android.material.card.MaterialCardView
import com.fenbevex.app.R
import app.extensions.dp as toPx
import app.extensions.resolveColorAttr
import app.extensions.resolveDrawableAttr
import app.calculator.layout.CalculatorButtonLayout
import styleables.StyleableIds

class CalculatorButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : MaterialCardView(context, attrs, 0) {
    /**
     * Reads true only for VISIBLE, so an INVISIBLE label also reports false; setting false uses
     * GONE, so the label gives up its space.
     */
    @get:JvmName("getIsTextVisible")
    @set:JvmName("setIsTextVisible")
    var isTextVisible get() = labelView.visibility == VISIBLE
        set(value) {
            labelView.visibility =
                if (value) VISIBLE
                else GONE
        }
    val iconView: ImageView
    val labelView: TextView
    private var text: CharSequence? = null
    /**
     * Number of keys sharing one row, used by onMeasure as the divisor of the available width;
     * taken from the width attribute, default 3.
     */
    var buttonWidth: Int = 3
    private val spacing = toPx(16).toInt()
    fun setIconResource(@DrawableRes iconResId: Int) {
        iconView.setImageResource(iconResId)
    }

    init {
        labelView = AppCompatTextView(context, null)
        // Custom font loading is skipped in the layout editor, where the label keeps the default
        // typeface.
        if (!isInEditMode) {
            labelView.typeface = ResourcesCompat.getFont(context, R.font.raleway_semibold)
        }
        labelView.textSize = 14f
        labelView.isAllCaps = true
        labelView.setTextColor(resolveColorAttr(context, R.attr.colorOnSurface))
        iconView = AppCompatImageView(context, null)
        iconView.imageTintList = ColorStateList.valueOf(resolveColorAttr(context, R.attr.colorOnSurface))
        stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.elevation_state_anim)
        foreground = resolveDrawableAttr(context, R.attr.selectableItemBackground)
        radius = toPx(16)


        if (isInEditMode) {
            labelView.text = "Button"
            iconView.setImageResource(R.drawable.ic_add_black_24dp)
        }

        val typedArray = context.obtainStyledAttributes(
            attrs,
            StyleableIds.calculatorButton,
            0,
            0
        )
        // Attribute indexes: 0 label, 1 width, 2 icon
        buttonWidth = typedArray.getInt(1, 3)
        text = typedArray.getString(0)
        labelView.text = text
        // A missing or empty label attribute hides the label with GONE.
        labelView.isVisible = !text.isNullOrEmpty()
        // -1 marks an absent icon attribute and leaves the image the view already has.
        val iconResId = typedArray.getResourceId(2, -1)
        if (iconResId != -1) {
            iconView.setImageResource(iconResId)
        }

        val frameLayout = LinearLayout(context)
        CalculatorButtonLayout(this).invoke(frameLayout)
        addView(frameLayout)
        typedArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val parent = parent as? ViewGroup
        val parentWidth = parent?.measuredWidth ?: getResources().displayMetrics.widthPixels

        // Leaves buttonWidth + 1 gaps of spacing, one on each side and one between each pair of
        // keys. Example: parent 1080 px, spacing 48 px and buttonWidth 3 give (1080 - 4 * 48) / 3
        // = 296 px. Without a parent, the screen width is used.
        val width = (parentWidth - (buttonWidth + 1) * spacing) / buttonWidth
        val wMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
        // The width spec is passed for both dimensions, so the card is exactly as tall as it is
        // wide.
        super.onMeasure(wMeasureSpec, wMeasureSpec)
    }
}
