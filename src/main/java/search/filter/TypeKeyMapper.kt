/*
 * Function object that maps each Type to its key property unchanged.
 */
package search.filter

import com.fenbevex.model.Type

object TypeKeyMapper : (Type) -> String {
    override fun invoke(type: Type): String {
        return type.key
    }
}
