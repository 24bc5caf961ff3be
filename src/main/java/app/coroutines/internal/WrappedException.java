/*
 * Unchecked exception that always carries both a message and a cause.
 */
package app.coroutines.internal;

import org.jetbrains.annotations.NotNull;

public final class WrappedException extends RuntimeException {
    public WrappedException(@NotNull String message, @NotNull Throwable cause) {
        super(message, cause);
    }
}
