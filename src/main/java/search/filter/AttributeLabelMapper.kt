/*
 * Maps an attribute to an Int through its toDrawableRes extension, used as an icon renderer.
 */
package search.filter

import app.extensions.toDrawableRes
import com.fenbevex.model.Attribute

object AttributeLabelMapper : (Attribute) -> Int {

    override fun invoke(attribute: Attribute): Int {
        return attribute.toDrawableRes()
    }
}
