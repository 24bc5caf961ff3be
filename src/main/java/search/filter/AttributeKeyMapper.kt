/*
 * Maps an attribute to its key string for use as a title renderer.
 */
package search.filter

import com.fenbevex.model.Attribute

object AttributeKeyMapper : (Attribute) -> String {

    override fun invoke(attribute: Attribute): String = attribute.key
}
