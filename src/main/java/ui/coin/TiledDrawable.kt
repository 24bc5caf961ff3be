/*
 * Renders the tile once, at construction, into a bitmap of its intrinsic size; a BitmapShader
 * repeats that bitmap, so each draw only fills the bounds with the shader, and alpha and colour
 * filter go to the shared paint.
 */
package ui.coin

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.drawable.Drawable

/**
 * Fills its bounds with the tile drawable repeated by tileMode, the pattern turned by angle
 * degrees.
 */
class TiledDrawable(
    tile: Drawable,
    tileMode: Shader.TileMode,
    angle: Float
) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        // A drawable with no intrinsic size reports -1, and a bitmap needs at least one pixel per
        // side, so such a tile becomes 1 by 1.
        val width = tile.intrinsicWidth.coerceAtLeast(1)
        val height = tile.intrinsicHeight.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        tile.setBounds(0, 0, width, height)
        tile.draw(Canvas(bitmap))
        paint.shader = BitmapShader(bitmap, tileMode, tileMode).apply {
            setLocalMatrix(Matrix().apply { setRotate(angle) })
        }
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRect(bounds, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
