package app.drawable;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ContextUtils {
    /**
     * Turns a null lookup into an IllegalStateException naming resId, so a successful return is
     * never null.
     */
    @NotNull
    public static final Drawable getDrawableOrThrow(@NotNull final Context context, final int resId) {
        final Drawable drawable = AppCompatResources.getDrawable(context, resId);
        if (drawable == null) {
            final StringBuilder sb = new StringBuilder();
            sb.append("Invalid resource ID: ");
            sb.append(resId);
            final String string = sb.toString();
            throw new IllegalStateException(string.toString());
        }
        return drawable;
    }

    @Nullable
    public static final Lifecycle findLifecycleOwner(@NotNull final Context context) {
        Object baseContext;
        // Unwrap context wrappers until a lifecycle owner is found.
        for (baseContext = context; !(baseContext instanceof LifecycleOwner); baseContext = ((ContextWrapper)baseContext).getBaseContext()) {
            // A context that is neither a LifecycleOwner nor a ContextWrapper ends the search with null; this
            // check runs before the cast in the loop update.
            if (!(baseContext instanceof ContextWrapper)) {
                return null;
            }
        }
        return ((LifecycleOwner)baseContext).getLifecycle();
    }
}
