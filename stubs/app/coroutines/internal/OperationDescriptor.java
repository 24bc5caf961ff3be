package app.coroutines.internal;

/**
 * Stand-in for the operation descriptor of kotlinx.coroutines' lock-free internals (not public
 * API), under the name the decompiled copy app/coroutines/internal/ConsensusOperation.java extends:
 * the members that copy overrides, nothing more.
 */
public abstract class OperationDescriptor {
    public abstract Object resume(Object affected);

    public abstract OperationDescriptor getSelf();
}
