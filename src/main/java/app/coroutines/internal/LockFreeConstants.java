/*
 * Creates two distinct Symbol markers once, at class initialization; each prints as the name
 * passed to its constructor.
 */
package app.coroutines.internal;

import org.jetbrains.annotations.NotNull;

public final class LockFreeConstants {
    @NotNull
    public static final Object conditionFalse;
    @NotNull
    public static final Object listEmpty;

    static {
        Symbol symbol = new Symbol("CONDITION_FALSE");
        conditionFalse = (Object)symbol;
        symbol = new Symbol("LIST_EMPTY");
        listEmpty = (Object)symbol;
    }
}
