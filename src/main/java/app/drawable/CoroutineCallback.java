/*
 * Bridges a callback-style call into a coroutine. Method a resumes the stored continuation with
 * the response as a successful Result, b resumes it with the IOException as a failed Result, and
 * invoke cancels the call. One instance serves as both the callback and a one-argument function,
 * so completion and cancellation go through the same object.
 */
package app.drawable;

import java.io.IOException;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import oj.f_2;
import oj.g0_2;
import oj.g_2;

import org.jetbrains.annotations.NotNull;

import vi.m_2;

public final class CoroutineCallback implements g_2, Function1 {
    public final f_2 call;
    public final m_2<g0_2> continuation;

    public CoroutineCallback(@NotNull final f_2 call, @NotNull final m_2<? super g0_2> continuation) {
        this.call = call;
        this.continuation = (m_2<g0_2>)continuation;
    }

    @Override
    public void a(@NotNull final f_2 call, @NotNull final g0_2 response) {
        final Continuation continuation = this.continuation;
        final Result.Companion companion = Result.Companion;
        // Result.constructor_impl wraps the raw response as the success value; b instead wraps its
        // exception with createFailure.
        continuation.resumeWith(Result.constructor_impl(response));
    }

    @Override
    public void b(@NotNull final f_2 call, @NotNull final IOException ex) {
        // When call.g() returns true the failure is dropped here and the continuation is not
        // resumed.
        if (call.g()) {
            return;
        }
        final Continuation continuation = this.continuation;
        final Result.Companion companion = Result.Companion;
        continuation.resumeWith(Result.constructor_impl((Object)ResultKt.createFailure((Throwable)ex)));
    }

    @Override
    public Object invoke(final Object o) {
        try {
            call.cancel();
        }
        catch (Throwable ignored) {
            // Errors while cancelling are ignored.
        }
        return Unit.INSTANCE;
    }
}
