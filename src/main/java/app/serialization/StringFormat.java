/*
 * Converts values to and from strings, using a Serializer or Deserializer that the caller
 * supplies.
 */
package app.serialization;

import org.jetbrains.annotations.NotNull;

public interface StringFormat {
   @NotNull
   <T> String encode(@NotNull Serializer<? super T> serializer, T value);

   <T> T decode(@NotNull Deserializer<T> deserializer, @NotNull String string);
}
