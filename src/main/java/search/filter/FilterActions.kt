package search.filter

import app.cards.ModifierInt
import model.Expansion as Expansion2

/**
 * What the filter rows report: each returns the function a row calls with its values.
 */
interface FilterActions {
    fun onTextChanged(): (Long, CharSequence?) -> Unit

    /** Shows more rows of the list with this id. */
    fun onCardDeselected(): (Long) -> Unit

    fun onOptionToggled(): (Any, Boolean) -> Unit

    fun onExpansionToggled(): (Expansion2, Boolean) -> Unit

    /** Collapses the list with this id. */
    fun onCardRemoved(): (Long) -> Unit

    fun onFormatOptionSelected(): (Any) -> Unit

    fun onArchetypeSelected(): (String) -> Unit

    /** Shows all rows of the list with this id. */
    fun onCardSelected(): (Long) -> Unit

    fun onModifierChanged(): (Long, Int, ModifierInt.Modifier) -> Unit
}
