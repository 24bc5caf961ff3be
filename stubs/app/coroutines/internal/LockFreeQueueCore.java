package app.coroutines.internal;

import java.util.ArrayDeque;

/**
 * Stand-in for the core of kotlinx.coroutines' internal lock-free task queue, under the name the
 * decompiled copy app/coroutines/internal/LockFreeQueue.java uses: a plain synchronized ring that
 * never freezes (so it never asks for a next core), with the members that copy calls. addLast
 * answers 0 (added) or 2 (closed); _state packs the head count in bits 0-29 and the tail count in
 * bits 30-59, as LockFreeQueue.size() reads it.
 */
public final class LockFreeQueueCore<E> {
    public static final Symbol RETRY = new Symbol("REMOVE_FROZEN");
    public volatile long _state;
    private final ArrayDeque<E> items;
    private boolean closed;
    private long head;
    private long tail;

    public LockFreeQueueCore(int capacity, boolean singleConsumer) {
        this.items = new ArrayDeque<>(capacity);
    }

    public synchronized int addLast(E element) {
        if (closed) return 2;
        items.addLast(element);
        tail++;
        pack();
        return 0;
    }

    public synchronized Object removeFirstOrNull() {
        E first = items.pollFirst();
        if (first != null) {
            head++;
            pack();
        }
        return first;
    }

    public synchronized boolean close() {
        closed = true;
        return true;
    }

    public LockFreeQueueCore<E> next() {
        return this;
    }

    private void pack() {
        _state = ((tail & 0x3fffffffL) << 30) | (head & 0x3fffffffL);
    }
}
