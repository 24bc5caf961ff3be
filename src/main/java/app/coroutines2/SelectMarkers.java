/*
 * Defines shared marker objects, each a distinct Symbol instance so identity comparison tells them
 * apart, plus one process-wide SequenceCounter.
 */
package app.coroutines2;

import app.coroutines.internal.Symbol;

import org.jetbrains.annotations.NotNull;

public final class SelectMarkers {
    @NotNull
    public static final Object NOT_SELECTED = new Symbol("NOT_SELECTED");
    @NotNull
    public static final Object ALREADY_SELECTED = new Symbol("ALREADY_SELECTED");
    public static final Object UNDECIDED = new Symbol("UNDECIDED");
    public static final Object RESUMED = new Symbol("RESUMED");
    public static final SequenceCounter SEQUENCER = new SequenceCounter();
}
