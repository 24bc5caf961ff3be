/*
 * Declares one registration call that binds a select instance to a suspending block, which
 * receives a value of type Q.
 */
package app.coroutines2;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public abstract interface SelectBuilder<Q> {
    public abstract <R> void registerClause(@NotNull SelectInstance<? super R> selectInstance,
            @NotNull Function2<? super Q, ? super Continuation<? super R>, ? extends Object> function2);
}
