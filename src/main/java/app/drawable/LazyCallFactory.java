package app.drawable;

import kotlin.Lazy;

import okhttp3.Call;
import okhttp3.Request;

/**
 * The wrapped factory is produced on the first call to newCall(), not at construction.
 */
public final class LazyCallFactory implements Call.Factory
{
    @Override
    public final Call newCall(final Request request) {
        return ((Call.Factory) lazyFactory.getValue()).newCall(request);
    }

    public final Lazy lazyFactory;

    public LazyCallFactory(final Lazy lazyFactory) {
        this.lazyFactory = lazyFactory;
    }
}
