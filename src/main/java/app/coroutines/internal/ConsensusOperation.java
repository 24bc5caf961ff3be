/*
 * Reaches one decision per operation through a compare-and-set on _consensus, which starts as
 * noDecision. resume prepares a candidate only while the operation is undecided. It then passes
 * whichever decision won to completeResume and returns it, so callers that race all complete with
 * the same value.
 */
package app.coroutines.internal;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ConsensusOperation<T> extends OperationDescriptor {
    public volatile Object _consensus = SelectConstants.noDecision;
    public static final AtomicReferenceFieldUpdater CONSENSUS_UPDATER;
    @Nullable
    public abstract Object prepareOperation(T value);

    public abstract void completeResume(T value, @Nullable Object decision);

    public long getPriority() {
        return 0L;
    }

    @Override
    @Nullable
    public final Object resume(@Nullable Object value) {
        Object newOp = this._consensus;
        if (newOp == (Object)SelectConstants.noDecision) {
            // An operation that is already decided skips prepareOperation entirely.
            newOp = this.decide(this.prepareOperation((T) value));
        }

        this.completeResume((T) value, newOp);
        return newOp;
    }

    /**
     * Sets the decision once; later callers get the value that won.
     */
    @Nullable
    public final Object decide(@Nullable Object decision) {
        if (this._consensus != (Object)SelectConstants.noDecision) {
            return this._consensus;
        } else {
            // If another thread decides between the check and the CAS, the CAS fails and the
            // winner is read back. For example, A stores X, B's CAS for Y fails, and B returns X.
            return CONSENSUS_UPDATER.compareAndSet(this, SelectConstants.noDecision, decision) ? decision : this._consensus;
        }
    }

    @Override
    @NotNull
    public ConsensusOperation<?> getSelf() {
        return this;
    }

    static {
        // The updater finds the volatile field by name, so renaming _consensus makes class
        // initialization fail.
        AtomicReferenceFieldUpdater updater = AtomicReferenceFieldUpdater.newUpdater(ConsensusOperation.class, Object.class, "_consensus");
        CONSENSUS_UPDATER = updater;
    }
}
