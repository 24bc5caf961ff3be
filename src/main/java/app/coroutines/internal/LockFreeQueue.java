/*
 * Queue that delegates to a LockFreeQueueCore held in _cur, starting from a core built with 8 and
 * the single flag. Each operation works on the current core. When that core signals it can no
 * longer serve, the queue tries to swing _cur to cur.next() by compare-and-set and loops. A failed
 * CAS only means another thread already advanced it, so the retry sees the newer core.
 */
package app.coroutines.internal;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Lock-free queue whose core is swapped by compare-and-set.
 */
public class LockFreeQueue<E> {
    public volatile Object _cur;

    public static final AtomicReferenceFieldUpdater CUR_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue.class, Object.class,"_cur");

    /**
     * Adds an element at the end; returns false if it cannot be added.
     */
    public final boolean addLast(@NotNull E element) {
        LockFreeQueueCore cur;
        do {
            cur = (LockFreeQueueCore) this._cur;
            // Core codes: 0 means added, 1 means move on to the next core and retry, 2 means the
            // element is refused and false is returned.
            switch(cur.addLast(element)) {
                case 0:
                    return true;
                case 1:
                    CUR_UPDATER.compareAndSet(this, cur, cur.next());
                    break;
                case 2:
                    return false;
            }
        } while(true);
    }

    public final void close() {
        LockFreeQueueCore cur;
        do {
            cur = (LockFreeQueueCore) this._cur;
            // close repeats on successive cores until one reports it closed.
            if ((boolean)cur.close()) {

                return;
            }

            CUR_UPDATER.compareAndSet(this, cur, cur.next());
        } while(true);
    }

    /**
     * Head and tail indices are packed into the core's state.
     */
    public final int size() {
        long state = ((LockFreeQueueCore) this._cur)._state;
        // Packs the two indices as the low 30 bits and bits 30 to 59; size is upper minus lower,
        // masked to 30 bits, so wrap-around still works. For example, upper 2 and lower 0x3FFFFFFE
        // give 4.
        return (int) ((state & 0xfffffffc0000000L) >> 30) - (int) ((0x3fffffffL & state) >> 0) & 0x3fffffff;
    }

    @Nullable
    public final E removeFirstOrNull() {
        Object result;
        do {
            LockFreeQueueCore cur = (LockFreeQueueCore) this._cur;
            result = cur.removeFirstOrNull();
            // RETRY means this core is finished; any other value is returned as the element or
            // null.
            if (result != LockFreeQueueCore.RETRY) {
                return (E)result;
            }

            CUR_UPDATER.compareAndSet(this, cur, cur.next());
        } while(true);
    }

    public LockFreeQueue(boolean single) {
        this._cur = new LockFreeQueueCore<>(8, single);
    }
}
