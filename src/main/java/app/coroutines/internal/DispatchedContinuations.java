/*
 * Resumes a continuation with a result. DispatchedContinuation instances go through their
 * dispatcher or the thread's unconfined event loop; any other continuation is resumed directly.
 * When dispatch is needed, the converted state and mode 1 are stored on the continuation before it
 * is handed over, and the same happens when the current loop is already active and the
 * continuation is queued. Otherwise the resume runs inline on this thread, the loop's queued
 * events are drained, and use-count calls on the loop bracket the work.
 */
package app.coroutines.internal;

import java.util.concurrent.CancellationException;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.JvmField;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlinx.coroutines.CompletedWithCancellation;
import kotlinx.coroutines.Job;

import app.coroutines.LoopProvider;
import app.coroutines.States;
import app.coroutines.UnconfinedLoop;

public final class DispatchedContinuations {
    public static final Symbol UNDEFINED = new Symbol("UNDEFINED");
    @JvmField
    @NotNull
    public static final Symbol REUSABLE_CLAIMED = new Symbol("REUSABLE_CLAIMED");

    public static final <T> void dispatchResume(@NotNull Continuation<? super T> continuation, @NotNull Object result, @Nullable Function1<? super Throwable, Unit> onCancellation) {
        if (continuation instanceof DispatchedContinuation) {
            DispatchedContinuation dc = (DispatchedContinuation)continuation;
            // State combines the result with the cancellation handler. It is stored only for
            // dispatched or queued resumes; the inline path resumes with the raw result and uses
            // state only to reach the handler.
            Object state = States.toState(result, onCancellation);
            if (dc.dispatcher.isDispatchNeeded(dc.getContext())) {
                // Result and mode are stored before dc is handed over, so they are in place
                // whenever it runs.
                dc.result = state;
                dc.resumeMode = 1;
                dc.dispatcher.dispatch(dc.getContext(), dc);
            } else {
                final UnconfinedLoop eventLoop = LoopProvider.getLoop();
                if (eventLoop.isLoopActive()) {
                    dc.result = state;
                    dc.resumeMode = 1;
                    eventLoop.enqueue(dc);
                } else {
                    // Marks the loop as in use for the inline run; each path out below decrements
                    // the count exactly once.
                    eventLoop.incrementUseCount(true);

                    try {
                        // A cancelled job fails the continuation instead of resuming it
                        Job job = (Job)dc.getContext().get(Job.Key);
                        // For a cancelled job, a CompletedWithCancellation's handler runs first, then dc
                        // fails with the job's CancellationException.
                        if (job != null && !job.isActive()) {
                            CancellationException cause = job.getCancellationException();
                            if (state instanceof CompletedWithCancellation) {
                                ((CompletedWithCancellation) state).onCancellation.invoke(cause);
                            }

                            dc.resumeWith(ResultKt.createFailure((Throwable)cause));
                        } else {
                            CoroutineContext context = dc.getContext();
                            // Installs dc's thread context for the resume and restores the
                            // previous value in finally, even if the resume throws.
                            Object oldValue = ThreadContexts.updateContext(context, dc.countOrElement);

                            try {
                                dc.continuation.resumeWith(result);
                            } finally {
                                ThreadContexts.restoreContext(context, oldValue);
                            }
                        }

                        // Keeps running queued events until processNextEvent returns false.
                        while (true) {
                            if (eventLoop.processNextEvent()) {
                                continue;
                            }
                            break;
                        }
                    } catch (Throwable e) {
                        try {
                            // Any throwable from the resume or the drain goes to
                            // dc.handleException, and the use count is still released before
                            // returning.
                            dc.handleException(e, (Throwable)null);
                        } finally {
                            eventLoop.decrementUseCount(true);
                        }

                        return;
                    }

                    eventLoop.decrementUseCount(true);
                }
            }
        } else {
            // A plain continuation resumes on the caller's thread with the raw result, without the
            // cancellation handler.
            continuation.resumeWith(result);
        }
    }

    /**
     * Default-argument variant; the cancellation handler is always dropped.
     */
    public static void dispatchResume$default(Continuation continuation, Object result, Function1 onCancellation, int mask) {
        dispatchResume(continuation, result, null);
    }
}
