/*
 * Presents one CoroutineContext, supplied at construction, as a CoroutineScope.
 * getCoroutineContext returns it unchanged.
 */
package app.coroutines.internal;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

import kotlinx.coroutines.CoroutineScope;

/**
 * Scope bound to a fixed coroutine context.
 */
public final class ContextScope implements CoroutineScope {
    @NotNull
    public final CoroutineContext coroutineContext;

    /**
     * Returns a string representation of the object.
     */
    @Override
    @NotNull
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // For a context X this renders CoroutineScope(coroutineContext=X), using the context's own
        // toString.
        return builder.append("CoroutineScope(coroutineContext=").append(this.coroutineContext).append(')').toString();
    }

    public ContextScope(@NotNull CoroutineContext context) {
        this.coroutineContext = context;
    }

    @Override
    @NotNull
    public CoroutineContext getCoroutineContext() {
        return this.coroutineContext;
    }
}
