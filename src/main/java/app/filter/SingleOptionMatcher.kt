/*
 * Matches a single-select rendered option whose wrapped option equals the given one, using ==.
 */
package app.filter

internal class SingleOptionMatcher(private val option: Any?) :
    (FilterItem.SingleSelectItem.RenderableOption<*>) -> Boolean {
    override fun invoke(other: FilterItem.SingleSelectItem.RenderableOption<*>): Boolean {
        return other.option == option
    }
}
