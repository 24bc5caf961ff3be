/*
 * Resolves the method once, during static initialization, so every reader sees the same Method or
 * null. Callers must null-check it before invoking.
 */
package app.coroutines.internal;

import java.lang.reflect.Method;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Reflective handle on ScheduledThreadPoolExecutor#setRemoveOnCancelPolicy, or null when it cannot be found.
 */
public final class ExecutorPolicy {
    public static final Method removeOnCancelPolicy;

    static {
        Method m;
        try {
            Method method = ScheduledThreadPoolExecutor.class.getMethod("setRemoveOnCancelPolicy", Boolean.TYPE);

            m = method;
        } catch (Throwable e) {
            m = null;
        }

        removeOnCancelPolicy = m;
    }
}
