/*
 * Paints a rounded rectangle whose width is the progress fraction of the view's measured width.
 * Setting progress and onMeasure both recompute the shared bounds rectangle, so the fill follows
 * changes to both the value and the size. onDraw only paints that rectangle.
 */
package com.fenbevex.app.arch.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.fenbevex.app.R
import app.viewmodel2.ViewStyleables
import app.extensions.dp
import app.extensions.getColorFromAttr

/**
 * A view that renders a filled rectangle to indicate progress.
 */
class ExpansionProgressBar @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet?
) : View(context, attributes, 0) {

    var progress: Float = 0.0f
        set(value) {
            // Clamps the value, so 1.5 becomes 1.0 and -0.2 becomes 0.0.
            field = value.coerceIn(0.0f, 1.0f)
            updateBounds()
            invalidate()
        }
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val cornerRadius = dp(16)
    private val bounds = RectF()

    init {
        val typedArray = context.obtainStyledAttributes(
            attributes,
            ViewStyleables.expansionProgressBar,
            0,
            0
        )
        paint.color = typedArray.getColor(
            1,
            getColorFromAttr(R.attr.colorSecondary)
        )
        progress = typedArray.getFloat(0, 0.0f)
        typedArray.recycle()
    }

    private fun updateBounds() {
        // With a measured width of 200 and progress 0.25 the fill ends at 50; before the first
        // measure the width is 0.
        val progressWidth = (measuredWidth * progress)
        bounds.set(0.0f, 0.0f, progressWidth, measuredHeight.toFloat())
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        updateBounds()
    }
}
