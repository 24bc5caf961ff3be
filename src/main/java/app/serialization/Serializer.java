/*
 * Writes a T through a kotlinx Encoder. StringFormat.encode accepts a Serializer for T or any
 * supertype of T.
 */
package app.serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Encoder;
import org.jetbrains.annotations.NotNull;

public interface Serializer<T> {
   void serialize(@NotNull Encoder encoder, T value);

   @NotNull
   SerialDescriptor getDescriptor();
}
