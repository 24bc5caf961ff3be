/*
 * Draws a pill-shaped horizontal progress bar. It paints a full-width track with a border, and for
 * any progress above zero, a filled, bordered bar over the leftmost fraction. Colours and border
 * width come from XML attributes with defaults. Each setter calls invalidate so the next onDraw
 * uses the new value. One Paint and one RectF are reused for every shape drawn.
 */
package com.fenbevex.app.arch.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.fenbevex.app.R
import app.extensions.dp

class CollectionProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    private val strokePaint: Paint
    /**
     * getProgressRect overwrites and returns this same instance, so each result must be used
     * before the next call.
     */
    private val progressRect: RectF
    var trackColor: Int = Color.WHITE
        set(value) {
            field = value
            invalidate()
        }

    var progressColor: Int = Color.BLUE
        set(value) {
            field = value
            invalidate()
        }

    var borderColor: Int = Color.WHITE
        set(value) {
            field = value
            invalidate()
        }

    /**
     * The initial value sets the backing field directly without calling the setter. strokePaint
     * does not exist yet at this point.
     */
    var borderWidth: Float = dp(1)
        set(value) {
            field = value
            strokePaint.strokeWidth = value
            invalidate()
        }

    var progress: Float = 0F
        set(value) {
            // Clamped, so 1.5 becomes 1 and -0.2 becomes 0.
            field = value.coerceIn(0F, 1F)
            invalidate()
        }

    init {
        // strokePaint must be assigned before the borderWidth setter below runs, because that
        // setter writes to it.
        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = dp(1)
        }
        progressRect = RectF()

        context.obtainStyledAttributes(attrs, R.styleable.CollectionProgressBar, 0, 0).apply {
            trackColor = getColor(R.styleable.CollectionProgressBar_trackColor, ContextCompat.getColor(getContext(), R.color.white50))
            progressColor = getColor(R.styleable.CollectionProgressBar_progressColor, ContextCompat.getColor(getContext(), R.color.colorSecondary))
            // The default border is opaque white.
            borderColor = getColor(R.styleable.CollectionProgressBar_borderColor, 0xFFFFFFFF.toInt())
            borderWidth = getDimension(R.styleable.CollectionProgressBar_borderWidth, dp(1))
            // The TypedArray is recycled once every attribute has been read.
            recycle()
        }

        if (isInEditMode) {
            progress = 0.33F
        }
    }

    private fun getProgressRect(progress: Float): RectF {
        val l = paddingStart.toFloat()
        val t = paddingTop.toFloat()

        // The right edge is scaled by progress. With width 200, 10px padding on each side and
        // progress 0.25, r = 10 + 180 × 0.25 = 55.
        val r = l + (width - (paddingStart + paddingEnd)) * progress
        val b = t + (height - (paddingTop + paddingBottom)).toFloat()

        progressRect.set(l, t, r, b)
        return progressRect
    }

    override fun onDraw(canvas: Canvas) {
        // Using half the content height as the corner radius makes both ends semicircular. A 24px
        // content height gives 12.
        val halfHeight = (height - (paddingTop + paddingBottom)) / 2F

        strokePaint.color = trackColor
        strokePaint.style = Paint.Style.FILL
        // The fill is drawn first and the border over it, so the outline stays visible on top.
        canvas.drawRoundRect(getProgressRect(1F), halfHeight, halfHeight, strokePaint)

        strokePaint.color = borderColor
        strokePaint.style = Paint.Style.STROKE
        canvas.drawRoundRect(getProgressRect(1F), halfHeight, halfHeight, strokePaint)

        // At zero progress only the track and its border are drawn.
        if (progress > 0F) {
            strokePaint.color = progressColor
            strokePaint.style = Paint.Style.FILL
            canvas.drawRoundRect(getProgressRect(progress), halfHeight, halfHeight, strokePaint)

            strokePaint.color = borderColor
            strokePaint.style = Paint.Style.STROKE
            canvas.drawRoundRect(getProgressRect(progress), halfHeight, halfHeight, strokePaint)
        }
    }
}
