package app.coroutines;

import java.util.ArrayDeque;

/**
 * Stand-in for the unconfined part of kotlinx.coroutines' internal EventLoop, under the name the
 * decompiled copy app/coroutines/internal/DispatchedContinuations.java uses: a per-thread queue of
 * continuations resumed in order, active while an unconfined resume runs on the thread.
 */
public final class UnconfinedLoop {
    private static final long UNCONFINED = 1L << 32;
    private static final ThreadLocal<UnconfinedLoop> LOOP = ThreadLocal.withInitial(UnconfinedLoop::new);
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private long useCount;

    public static UnconfinedLoop current() {
        return LOOP.get();
    }

    public boolean isLoopActive() {
        return useCount >= UNCONFINED;
    }

    public void enqueue(Runnable task) {
        queue.addLast(task);
    }

    public void incrementUseCount(boolean unconfined) {
        useCount += unconfined ? UNCONFINED : 1L;
    }

    public void decrementUseCount(boolean unconfined) {
        useCount -= unconfined ? UNCONFINED : 1L;
    }

    public boolean processNextEvent() {
        Runnable next = queue.pollFirst();
        if (next == null) return false;
        next.run();
        return true;
    }
}
