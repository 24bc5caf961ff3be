/*
 * Matches a multi-select rendered option whose wrapped option equals the given one, using ==.
 */
package app.filter

internal class MultiOptionMatcher(private val option: Any?) :
    (FilterItem.MultiSelectItem.RenderableOption<*>) -> Boolean {
    override fun invoke(other: FilterItem.MultiSelectItem.RenderableOption<*>): Boolean {
        return other.option == option
    }
}
