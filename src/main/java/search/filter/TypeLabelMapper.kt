/*
 * Function object that maps each Type to the Int returned by toDrawableRes().
 */
package search.filter

import app.extensions.toDrawableRes
import com.fenbevex.model.Type

object TypeLabelMapper : (Type) -> Int {
    override fun invoke(type: Type): Int {
        return type.toDrawableRes()
    }
}
