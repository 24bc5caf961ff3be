/*
 * Declares two abstract steps over a ConsensusOperation: prepare returns a nullable value, and
 * complete takes a nullable result. It also has a node field.
 */
package app.coroutines.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AtomicOperation {

    @NotNull
    public ConsensusOperation<?> node;

    @Nullable
    public abstract Object prepare(@NotNull ConsensusOperation<?> operation);

    public abstract void complete(@NotNull ConsensusOperation<?> operation, @Nullable Object result);

}
