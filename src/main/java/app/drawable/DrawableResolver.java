/*
 * Picks a drawable for an image request: the given drawable unless it is null or the
 * DrawableDefaults.EMPTY instance, else the resource resId loaded from the request's context, else
 * null when resId is 0.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DrawableResolver {
    @Nullable
    public static final Drawable resolve(@NotNull final coil.request.ImageRequest request, @Nullable Drawable drawable, int resId) {
        final Drawable drawable2 = drawable;
        // This is an identity comparison, so only that exact EMPTY instance counts as absent.
        if (drawable2 != DrawableDefaults.EMPTY) {
            drawable = drawable2;
        }
        else {
            drawable = null;
        }
        final Drawable drawable3 = drawable;
        if (drawable3 != null) {
            drawable = drawable3;
        }
        else {
            Drawable drawableOrThrow;
            if (resId != 0) {
                // A nonzero resId that fails to load throws IllegalStateException from
                // getDrawableOrThrow instead of yielding null.
                drawableOrThrow = ContextUtils.getDrawableOrThrow(request.getContext(), resId);
            }
            else {
                drawableOrThrow = null;
            }
            drawable = drawableOrThrow;
        }
        return drawable;
    }
}
