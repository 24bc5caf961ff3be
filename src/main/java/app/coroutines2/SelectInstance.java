/*
 * Declares what a clause can do with one pending select: obtain its continuation, try to select it
 * through an AtomicOperation or directly, ask whether it is already selected, register a handle to
 * dispose on cancellation, and resume it with a token or an exception.
 */
package app.coroutines2;

import app.coroutines.internal.AtomicOperation;
import app.coroutines.internal.Resumption;

import kotlinx.coroutines.DisposableHandle;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract interface SelectInstance<R> {
    @NotNull
    public abstract Continuation<R> getContinuation();

    @Nullable
    public abstract Object trySelect(@NotNull AtomicOperation atomicOperation);

    public abstract boolean isSelected();

    public abstract boolean trySelectDirectly();

    public abstract void disposeOnCancellation(@NotNull DisposableHandle disposable);

    @Nullable
    public abstract Object tryResume(@Nullable Resumption.Token token);

    public abstract void resumeWithException(@NotNull Throwable th);
}
