/*
 * Fixed-size Object array tied to a coroutine context, with an index that starts at zero; capacity
 * sets the array length.
 */
package app.coroutines.internal;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

public final class ChunkBuffer {
    @NotNull
    public final CoroutineContext context;
    public Object[] values;
    public int index;

    public ChunkBuffer(@NotNull CoroutineContext context, int capacity) {
        this.context = context;
        this.values = new Object[capacity];
    }
}
