/*
 * Maps a Type to its key, for use as a plain function value.
 */
package app.config

import com.fenbevex.model.Type

object TypeKeySelector : (Type) -> Any {
  override fun invoke(type: Type): Any = type.key
}
