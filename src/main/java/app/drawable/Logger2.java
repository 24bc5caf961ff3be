/*
 * Logging contract whose callers check getLevel() against a priority before calling log.
 */
package app.drawable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Logger2 {

    int getLevel();

    void log(@NotNull String tag, int priority, @Nullable String message, @Nullable Throwable t);
}
