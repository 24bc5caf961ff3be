/*
 * A continuation whose run() unwraps the stored result and resumes the wrapped one.
 */
package app.coroutines.internal;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.CompletedWithCancellation;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.internal.ThreadContextKt;

/**
 * Stand-in for kotlinx.coroutines' internal DispatchedContinuation, under the name and with the
 * fields the decompiled copy app/coroutines/internal/DispatchedContinuations.java uses: a
 * continuation bound to a dispatcher; run() delivers the stored result to it.
 */
public class DispatchedContinuation<T> implements Continuation<T>, Runnable {
    public final CoroutineDispatcher dispatcher;
    public final Continuation<T> continuation;
    public final Object countOrElement;
    public Object result;
    public int resumeMode;

    public DispatchedContinuation(CoroutineDispatcher dispatcher, Continuation<T> continuation) {
        this.dispatcher = dispatcher;
        this.continuation = continuation;
        this.countOrElement = ThreadContextKt.threadContextElements(continuation.getContext());
    }

    @Override
    public CoroutineContext getContext() {
        return continuation.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        // Resumes the wrapped continuation at once and ignores the dispatcher, whereas
        // kotlinx.coroutines dispatches whenever isDispatchNeeded is true.
        continuation.resumeWith(result);
    }

    @Override
    public void run() {
        Object state = result;
        if (state instanceof CompletedWithCancellation) state = ((CompletedWithCancellation) state).result;
        if (state instanceof CompletedExceptionally) state = ResultKt.createFailure(((CompletedExceptionally) state).cause);
        continuation.resumeWith(state);
    }

    public void handleException(Throwable exception, Throwable cause) {
        throw new IllegalStateException("Fatal exception in coroutine " + continuation, exception);
    }
}
