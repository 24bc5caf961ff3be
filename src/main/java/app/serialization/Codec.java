/*
 * Joins Serializer and Deserializer for one type T and redeclares getDescriptor, so both parents
 * share one descriptor.
 */
package app.serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;
import org.jetbrains.annotations.NotNull;

public interface Codec<T> extends Serializer<T>, Deserializer<T> {
   @Override
   @NotNull
   SerialDescriptor getDescriptor();
}
