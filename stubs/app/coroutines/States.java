package app.coroutines;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CompletionStateKt;

/**
 * Stand-in for kotlinx.coroutines' completion-state helpers, under the name the decompiled copy
 * app/coroutines/internal/DispatchedContinuations.java calls: hands on to the served toState.
 */
public final class States {
    private States() {
    }

    public static Object toState(Object result, Function1<? super Throwable, Unit> onCancellation) {
        return CompletionStateKt.toState(result, onCancellation);
    }
}
