package appcontext;

import android.content.Context;

import java.util.Objects;

public final class ContextProviderFactory implements ui.a_2 {
    public static Context provideContext(fi.a_2 contextModule) {
        Context context = contextModule.a;
        // Fails with this message instead of handing a null context to the injector.
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }
}
