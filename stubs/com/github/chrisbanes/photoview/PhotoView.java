/*
 * Small working replacement for PhotoView (not served by any registry here): an ImageView whose
 * picture can be zoomed with two fingers or a double tap, and moved while zoomed.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private static final float MAX_SCALE = 3f;
    private final Matrix zoom = new Matrix();
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap only toggles between the fitted picture and MAX_SCALE, while the
                // library's PhotoView steps through a medium scale (1.75 by default) before its
                // maximum.
                zoomTo(scale > 1f ? 1f : MAX_SCALE, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale <= 1f) return false;
                // Panning is not kept within the picture's edges, so a zoomed picture can be
                // dragged out of view, unlike the library, which keeps it at the view's bounds.
                zoom.postTranslate(-dx, -dy);
                apply();
                return true;
            }
        });
    }

    private void zoomTo(float target, float focusX, float focusY) {
        float clamped = Math.max(1f, Math.min(MAX_SCALE, target));
        zoom.postScale(clamped / scale, clamped / scale, focusX, focusY);
        scale = clamped;
        if (scale == 1f) zoom.reset();
        apply();
    }

    private void apply() {
        if (getScaleType() != ScaleType.MATRIX) {
            setScaleType(ScaleType.MATRIX);
        }
        Matrix matrix = fitMatrix();
        matrix.postConcat(zoom);
        setImageMatrix(matrix);
    }

    // The centred fit of the picture, which zooming starts from.
    private Matrix fitMatrix() {
        Matrix fit = new Matrix();
        if (getDrawable() == null || getDrawable().getIntrinsicWidth() <= 0) return fit;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float imageWidth = getDrawable().getIntrinsicWidth();
        float imageHeight = getDrawable().getIntrinsicHeight();
        float fitScale = Math.min(width / imageWidth, height / imageHeight);
        fit.postScale(fitScale, fitScale);
        fit.postTranslate((width - imageWidth * fitScale) / 2f, (height - imageHeight * fitScale) / 2f);
        return fit;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = scaleDetector.onTouchEvent(event);
        handled = gestureDetector.onTouchEvent(event) || handled;
        return handled || super.onTouchEvent(event);
    }
}
