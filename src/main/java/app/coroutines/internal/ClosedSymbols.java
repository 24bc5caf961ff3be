package app.coroutines.internal;

/**
 * Marker value for the closed state.
 */
public final class ClosedSymbols {
    /**
     * Compared by identity; its name only shows in toString output.
     */
    public static final Symbol closed = new Symbol("CLOSED");

}
