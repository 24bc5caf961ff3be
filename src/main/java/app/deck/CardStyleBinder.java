/*
 * Copies tint, width and height into the builder's fields and puts DrawableDefaults.EMPTY into
 * three others. It then builds the request, enqueues it on loader and returns that request's
 * Disposable.
 */
package app.deck;

import android.graphics.drawable.ColorDrawable;

import app.drawable.DrawableDefaults;

public final class CardStyleBinder {
    public static coil.request.Disposable applyDrawableAndRun(
            x2.e_2 builder,
            int tint,
            int width,
            int height,
            coil.ImageLoader loader
    ) {
        builder.C = tint;
        ColorDrawable empty = DrawableDefaults.EMPTY;
        builder.D = empty;
        builder.v = width;
        builder.x = empty;
        builder.w = height;
        builder.y = empty;
        return loader.enqueue(builder.d());
    }
}
