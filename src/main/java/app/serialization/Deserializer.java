/*
 * Reads a T from a kotlinx Decoder, and getDescriptor describes the expected structure.
 * StringFormat.decode takes this type.
 */
package app.serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import org.jetbrains.annotations.NotNull;

public interface Deserializer<T> {
   T deserialize(@NotNull Decoder decoder);

   @NotNull
   SerialDescriptor getDescriptor();
}
