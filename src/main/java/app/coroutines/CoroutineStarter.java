/*
 * Starts or resumes coroutines through their interceptor, and turns any throwable raised while
 * doing so into a failed resumption rather than letting it escape. resumeUnitOrFail resumes an
 * existing continuation with Unit and sends a failure to a separate caller. startCoroutineOrFail
 * builds a coroutine from a block and receiver, resumes it with Unit, and sends a failure to that
 * same completion.
 */
package app.coroutines;

import app.coroutines.internal.DispatchedContinuations;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CoroutineStarter {
    /**
     * Resumes completion with Unit through its interceptor; if that throws, the failure goes to
     * caller instead, which must be an AbstractCoroutine.
     */
    public static final void resumeUnitOrFail(@NotNull Continuation<? super Unit> completion, @NotNull Continuation<?> caller) {
        try {
            DispatchedContinuations.dispatchResume(IntrinsicsKt.intercepted(completion), Unit.INSTANCE, null);
        } catch (Throwable th) {
            Result.Companion companion = Result.Companion;
            ((kotlinx.coroutines.AbstractCoroutine) caller).resumeWith(ResultKt.createFailure(th));
        }
    }

    public static final <R, T> void startCoroutineOrFail(@NotNull Function2<? super R, ? super Continuation<? super T>, ? extends Object> block, R receiver, @NotNull Continuation<? super T> completion, @Nullable Function1<? super Throwable, Unit> onCancellation) {
        try {
            // The coroutine is created unintercepted and then wrapped by intercepted, so its first
            // step goes through the context's dispatcher; onCancellation is passed along to the
            // resume.
            DispatchedContinuations.dispatchResume(IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion)), Unit.INSTANCE, onCancellation);
        } catch (Throwable th) {
            Result.Companion companion = Result.Companion;
            completion.resumeWith(ResultKt.createFailure(th));
        }
    }

    public static void startCoroutineOrFail$default(Function2 block, Object receiver, Continuation completion, Function1 onCancellation, int i) {
        startCoroutineOrFail(block, receiver, completion, null);
    }
}
