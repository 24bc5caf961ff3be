/*
 * Returns the context stored in an app.util3.AppContextHolder, throwing NullPointerException with
 * a fixed message when that field is null.
 */
package appcontext;

import android.content.Context;

import java.util.Objects;

public final class ContextProviderFactory {
    public static Context provideContext(app.util3.AppContextHolder contextModule) {
        Context context = contextModule.context;
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }
}
