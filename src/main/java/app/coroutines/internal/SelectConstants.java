/*
 * Two shared marker Symbols; ConsensusOperation uses noDecision as the starting, undecided value
 * of its consensus field.
 */
package app.coroutines.internal;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

public final class SelectConstants {
    @JvmField
    @NotNull
    public static final Object noDecision = new Symbol("NO_DECISION");
    @JvmField
    @NotNull
    public static final Object retryAtomic = new Symbol("RETRY_ATOMIC");
}
