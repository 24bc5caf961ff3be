package app.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import coil.bitmap.BitmapPool
import coil.size.PixelSize
import coil.size.Size
import coil.transform.Transformation

class TopCropTransformation : Transformation {
    /**
     * The key is only the class name, so every instance of this transformation is treated as the
     * same one.
     */
    override fun key(): String = TopCropTransformation::class.java.name

    override suspend fun transform(pool: BitmapPool, toTransform: Bitmap, size: Size): Bitmap {
        // Without a pixel size, the output keeps the source's dimensions.
        val pX = (size as? PixelSize)?.width ?: toTransform.width
        val pY = (size as? PixelSize)?.height ?: toTransform.height
        val bitmap = pool.get(pX, pY, toTransform.config ?: Bitmap.Config.ARGB_8888)
        bitmap.setHasAlpha(true)

        // Scale to fill the target and anchor at the top-left corner
        val scaleFactor: Float
        // The larger ratio sets the scale. A 200x400 source with a 100x100 target gives 0.5 and draws
        // 100x200, so only the top half shows.
        scaleFactor = maxOf(
            pX.toFloat() / toTransform.width.toFloat(),
            pY.toFloat() / toTransform.height.toFloat()
        )

        RectF(0f, 0f, toTransform.width * scaleFactor, toTransform.height * scaleFactor)
            .let { rect ->
                Canvas(bitmap).drawBitmap(toTransform, null, rect, null)
            }

        // The source goes back to the pool, so it must not be used after this.
        pool.put(toTransform)
        return bitmap
    }
}
