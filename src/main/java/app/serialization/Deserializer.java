package app.serialization;

import org.jetbrains.annotations.NotNull;

public interface Deserializer<T> {
   /**
    * Reads one T through the decoder, matching the structure getDescriptor reports.
    */
   T deserialize(@NotNull jj.d_2 decoder);

   @NotNull
   ij.e_2 getDescriptor();
}
