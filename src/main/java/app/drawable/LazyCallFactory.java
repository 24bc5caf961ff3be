package app.drawable;

import kotlin.Lazy;

import oj.e0_2;
import oj.f_2;

/**
 * The wrapped factory is produced on the first call to a(), not at construction.
 */
public final class LazyCallFactory implements f_2.a_2
{
    @Override
    public final f_2 a(final e0_2 request) {
        return ((f_2.a_2) lazyFactory.getValue()).a(request);
    }

    public final Lazy lazyFactory;

    public LazyCallFactory(final Lazy lazyFactory) {
        this.lazyFactory = lazyFactory;
    }
}
