/*
 * Unchecked error for serialization failures; code that catches IllegalArgumentException also
 * catches it.
 */
package app.serialization;

import org.jetbrains.annotations.Nullable;

public class SerializationException extends IllegalArgumentException {
   public SerializationException(@Nullable String message) {
      super(message);
   }
}
