package app.coroutines.internal;

import org.jetbrains.annotations.NotNull;

/**
 * Named marker value whose string form is its name.
 */
public final class Symbol {
    /**
     * There is no equals override, so symbols compare by identity and equal names stay distinct.
     */
    @NotNull
    public final String name;

    public Symbol(@NotNull String name) {
        this.name = name;
    }

    @Override
    @NotNull
    public String toString() {
        return this.name;
    }
}
