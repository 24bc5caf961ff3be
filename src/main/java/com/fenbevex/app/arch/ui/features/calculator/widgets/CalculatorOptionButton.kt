/*
 * Draws an option button outline whose right side is rounded, in one of two modes set by
 * drawConnectingPath. onMeasure rebuilds three paths from the measured size and padding, and
 * onDraw paints them with one shared Paint whose style and color are switched during the draw. In
 * connecting mode, the whole view is flooded with the fill color and horizontal lines run from the
 * corner arcs to the right edge; otherwise only the rounded shape is filled.
 */
package com.fenbevex.app.arch.ui.features.calculator.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.fenbevex.app.R
import app.extensions.dp as toPx
import app.extensions.getColorFromAttr
import app.extensions.resolveDrawableAttr
import styleables.StyleableIds

class CalculatorOptionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs, 0) {
    private val strokeColor: Int
    private val fillColor: Int
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val outlinePath = Path()
    private val dividerPath = Path()
    private val fillPath = Path()
    /**
     * The setter invalidates so that a change of mode is redrawn at once.
     */
    var drawConnectingPath: Boolean = true
        set(value) {
            field = value
            invalidate()
        }
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (drawConnectingPath) {
            canvas.drawColor(fillColor)
            canvas.drawPath(dividerPath, strokePaint)
        }
        else {
            // The shared paint is switched to fill for the shape and then put back to the stroke
            // color and style, because the outline drawn below relies on those settings.
            strokePaint.style = Paint.Style.FILL
            strokePaint.color = fillColor
            canvas.drawPath(fillPath, strokePaint)
            strokePaint.color = strokeColor
            strokePaint.style = Paint.Style.STROKE
        }
        canvas.drawPath(outlinePath, strokePaint)
    }

    init {
        foreground = resolveDrawableAttr(context, R.attr.selectableItemBackground)
        val typedArray = context.obtainStyledAttributes(
            attrs,
            StyleableIds.calculatorOptionButton,
            0,
            0
        )
        // Attribute indexes: 0 draw connecting path, 1 fill color, 2 stroke color
        strokeColor = typedArray.getColor(2, getColorFromAttr(android.R.attr.textColorSecondary))
        fillColor = typedArray.getColor(1, ContextCompat.getColor(context, R.color.grey_500))
        drawConnectingPath = typedArray.getBoolean(0, true)
        typedArray.recycle()

        strokePaint.color = strokeColor
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = toPx(2)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val radius = toPx(16)

        // The x where the top and bottom edges stop and the corner arcs begin. Example: width 300,
        // radius 48 and paddingEnd 0 give 252, so each arc's oval spans x 204 to 300, a circle of
        // radius 48 centred on x 252.
        val connectorEnd = measuredWidth - radius - paddingEnd
        outlinePath.reset()
        outlinePath.moveTo(0.0f, paddingTop.toFloat()) // top left
        outlinePath.lineTo(connectorEnd, paddingTop.toFloat()) // top right
        // Quarter arc from 270 degrees (top of the oval) to 0 (its right side); it begins at the
        // point where the top line ended.
        outlinePath.arcTo(connectorEnd - radius, paddingTop.toFloat(), measuredWidth - paddingEnd.toFloat(), paddingTop + radius * 2, 270f, 90f, true)
        outlinePath.lineTo(measuredWidth - paddingEnd.toFloat(), (measuredHeight - radius - paddingBottom.toFloat())) // bottom right
        outlinePath.arcTo(connectorEnd - radius, measuredHeight - radius * 2 - paddingBottom.toFloat(), measuredWidth - paddingEnd.toFloat(), measuredHeight - paddingBottom.toFloat(), 0f, 90f, false)
        // The left side stays open, because the path is never closed.
        outlinePath.lineTo(0f, measuredHeight - paddingBottom.toFloat()) // bottom left
        dividerPath.reset()
        // Both divider lines run to the full measured width, past paddingEnd, while the outline
        // stops at paddingEnd.
        dividerPath.moveTo(connectorEnd, paddingTop.toFloat())
        dividerPath.lineTo(measuredWidth.toFloat(), paddingTop.toFloat())
        dividerPath.moveTo(connectorEnd, measuredHeight - paddingBottom.toFloat())
        dividerPath.lineTo(measuredWidth.toFloat(), measuredHeight - paddingBottom.toFloat())

        fillPath.reset()
        // Radius pairs go top-left, top-right, bottom-right, bottom-left, so only the right
        // corners are rounded.
        fillPath.addRoundRect(
            0f,
            paddingTop.toFloat(),
            (measuredWidth - paddingEnd.toFloat()),
            measuredHeight - paddingBottom.toFloat(), floatArrayOf(
                0f, 0f,
                radius, radius,
                radius, radius,
                0f, 0f
            ), Path.Direction.CW
        )
    }
}
