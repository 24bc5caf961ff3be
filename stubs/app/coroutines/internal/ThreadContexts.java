package app.coroutines.internal;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.internal.ThreadContextKt;

/**
 * Stand-in for kotlinx.coroutines' thread-context helpers, under the name the decompiled copy
 * app/coroutines/internal/DispatchedContinuations.java calls: hands on to the served
 * updateThreadContext and restoreThreadContext.
 */
public final class ThreadContexts {
    private ThreadContexts() {
    }

    public static Object updateContext(CoroutineContext context, Object countOrElement) {
        return ThreadContextKt.updateThreadContext(context, countOrElement);
    }

    public static void restoreContext(CoroutineContext context, Object oldState) {
        ThreadContextKt.restoreThreadContext(context, oldState);
    }
}
