/*
 * Holds one long counter, starting at 1, that any thread can change atomically through the shared
 * field updater.
 */
package app.coroutines2;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

public final class SequenceCounter {
    
    public volatile long number = 1L;
    /**
     * The updater finds the field by the name "number" and needs it to stay a volatile long, or
     * class initialisation fails.
     */
    public static final AtomicLongFieldUpdater NUMBER_UPDATER = 
            AtomicLongFieldUpdater.newUpdater(SequenceCounter.class, "number");
}
