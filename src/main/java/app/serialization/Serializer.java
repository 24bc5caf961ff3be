package app.serialization;

import org.jetbrains.annotations.NotNull;

public interface Serializer<T> {
   /**
    * Writes value through the encoder; getDescriptor reports the structure being written.
    */
   void serialize(@NotNull jj.e_2 encoder, T value);

   @NotNull
   ij.e_2 getDescriptor();
}
