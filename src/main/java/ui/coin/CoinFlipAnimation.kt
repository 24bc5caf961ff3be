package ui.coin

import android.graphics.Camera
import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * Turns a view about its vertical axis from start to end degrees around the pivot (width, height),
 * pushed back by depthZ at the start (or at the end when reverse). The listener hears whether the
 * face turns towards the viewer each time that changes.
 */
class CoinFlipAnimation(
    private val start: Float,
    private val end: Float,
    private val width: Float,
    private val height: Float,
    private val depthZ: Float,
    private val reverse: Boolean,
    private val listener: (Boolean) -> Unit,
) : Animation() {

    private val camera = Camera()
    private var facingViewer: Boolean? = null

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        val degrees = start + (end - start) * interpolatedTime
        val angle = (degrees % 360f + 360f) % 360f
        val front = angle < 90f || angle > 270f
        if (front != facingViewer) {
            facingViewer = front
            listener(front)
        }
        val matrix = t.matrix
        camera.save()
        camera.translate(0f, 0f, if (reverse) depthZ * interpolatedTime else depthZ * (1f - interpolatedTime))
        camera.rotateY(degrees)
        camera.getMatrix(matrix)
        camera.restore()
        matrix.preTranslate(-width, -height)
        matrix.postTranslate(width, height)
    }
}
