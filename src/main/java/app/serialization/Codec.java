package app.serialization;

import org.jetbrains.annotations.NotNull;

public interface Codec<T> extends Serializer<T>, Deserializer<T> {
   /**
    * Redeclared because both parent interfaces declare it; one descriptor serves both directions.
    */
   @Override
   @NotNull
   ij.e_2 getDescriptor();
}
