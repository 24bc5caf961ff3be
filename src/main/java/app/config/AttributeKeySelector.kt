/*
 * Maps an Attribute to its key, for use as a plain function value.
 */
package app.config

import com.fenbevex.model.Attribute

object AttributeKeySelector : (Attribute) -> Any {
  override fun invoke(attribute: Attribute): Any = attribute.key
}
