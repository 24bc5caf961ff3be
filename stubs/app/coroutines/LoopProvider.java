package app.coroutines;

/**
 * Stand-in for kotlinx.coroutines' internal ThreadLocalEventLoop, under the name the decompiled
 * copy app/coroutines/internal/DispatchedContinuations.java calls: the calling thread's loop.
 */
public final class LoopProvider {
    public static UnconfinedLoop getLoop() {
        return UnconfinedLoop.current();
    }
}
