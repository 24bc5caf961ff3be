/*
 * Thrown for a field index that matches no known field; the message joins a fixed prefix with that
 * index.
 */
package app.serialization;

import app.util2.Strings;

import kotlin.PublishedApi;

@PublishedApi
public final class UnknownFieldException extends SerializationException {
   public UnknownFieldException(int index) {
      super(Strings.concat("An unknown field for index ", index));
   }
}
