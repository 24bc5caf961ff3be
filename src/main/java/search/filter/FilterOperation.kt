/*
 * Sealed set of UI actions for the card search filter. Toggle-style operations also implement
 * FilterTransform, whose apply takes the current Filter and returns either a copy with one field
 * changed or the same instance when nothing changes, so a reducer can fold them in one at a time.
 * The remaining operations only carry data, and their handling is left to whoever receives them.
 */
package search.filter

import app.cards.Filter
import app.cards.ModifierInt
import app.ui.base.UiAction
import com.fenbevex.model.Attribute
import com.fenbevex.model.Race
import com.fenbevex.model.Type
import deck.format.CardFormat
import model.Expansion as Expansion2
import search.transform.FilterTransform

sealed class FilterOperation : UiAction {
    /**
     * This singleton carries no payload and is not a FilterTransform, so the receiver has to
     * handle clearing itself.
     */
    object ClearAllFilter : FilterOperation()

    class CardNameFilter constructor(val id: Long, val name: String?) : FilterOperation()

    class AttributeFilter constructor(val attribute: Attribute, val selected: Boolean) :
        FilterOperation(), FilterTransform {
        override fun apply(filter: Filter): Filter {
            return when {
                // Adding only when absent keeps duplicates out. Selecting an attribute that is
                // already present, or deselecting one that is absent, falls to the else branch and
                // returns the same Filter.
                selected && attribute !in filter.attributes -> filter.copy(attributes = filter.attributes + attribute)
                !selected && attribute in filter.attributes -> filter.copy(attributes = filter.attributes - attribute)
                else -> filter
            }
        }
    }

    class TypeFilter constructor(val type: Type, val selected: Boolean) :
        FilterOperation(), FilterTransform {
        override fun apply(filter: Filter): Filter {
            return when {
                selected && type !in filter.types -> filter.copy(types = filter.types + type)
                !selected && type in filter.types -> filter.copy(types = filter.types - type)
                else -> filter
            }
        }
    }

    /**
     * Uses the same toggle rule for races. For example, deselecting a race that is not in
     * filter.races returns the filter unchanged.
     */
    class RaceFilter constructor(val race: Race, val selected: Boolean) :
        FilterOperation(), FilterTransform {
        override fun apply(filter: Filter): Filter {
            return when {
                selected && race !in filter.races -> filter.copy(races = filter.races + race)
                !selected && race in filter.races -> filter.copy(races = filter.races - race)
                else -> filter
            }
        }
    }

    class FormatFilter constructor(val format: CardFormat) :
        FilterOperation(), FilterTransform {

        // Choosing the active format again, or HIGHLANDER, clears the format.
        override fun apply(filter: Filter): Filter {
            return when {
                // Example: with GOAT active, choosing GOAT again sets format to null, and choosing
                // SPEED_DUEL afterwards sets it to SPEED_DUEL.
                filter.format != format && format != CardFormat.HIGHLANDER -> filter.copy(format = format)
                else -> filter.copy(format = null)
            }
        }
    }

    /**
     * Takes app.cards.CardFormat, which is a different type from the deck.format.CardFormat used
     * by FormatFilter, so the two values are not interchangeable.
     */
    class BanlistFilter constructor(val banlist: app.cards.CardFormat) :
        FilterOperation(), FilterTransform {

        // Choosing the active banlist again, or NONE, clears the banlist.
        override fun apply(filter: Filter): Filter {
            return when {
                filter.banlist != banlist && banlist != app.cards.CardFormat.NONE -> filter.copy(banlist = banlist)
                else -> filter.copy(banlist = null)
            }
        }
    }

    class ArchetypeFilter constructor(val archetype: String) :
        FilterOperation(), FilterTransform {

        // Choosing the active archetype again, or an empty one, clears the archetype.
        override fun apply(filter: Filter): Filter {
            return when {
                // The != check compares content, so an archetype equal to the active one clears it
                // even when it is a different String instance.
                filter.archetype != archetype && archetype != "" -> filter.copy(archetype = archetype)
                else -> filter.copy(archetype = null)
            }
        }
    }

    class ExpansionFilter constructor(val expansion: Expansion2, val selected: Boolean) :
        FilterOperation(), FilterTransform {

        override fun apply(filter: Filter): Filter {
            return when {
                // Expansions are stored by name, so two Expansion2 objects with the same name
                // toggle the same entry.
                selected && expansion.name !in filter.expansions -> filter.copy(expansions = filter.expansions + expansion.name)
                !selected && expansion.name in filter.expansions -> filter.copy(expansions = filter.expansions - expansion.name)
                else -> filter
            }
        }
    }

    /**
     * Carries an archetype list but is not a FilterTransform, so it changes no Filter on its own.
     */
    class ArchetypeListFilter constructor(val archetypes: List<String>) : FilterOperation()

    class ModifierFilter constructor(val modifier: Long, val modifierInt: ModifierInt) :
        FilterOperation(), FilterTransform {
        // modifier ids 100..104 select atk, defense, level, rank and scale
        override fun apply(filter: Filter): Filter {
            // Example: modifier 102 sets level to modifierInt.nullIfDefault() and leaves atk,
            // defense, rank and scale as they were. Any id outside 100..104 returns the filter
            // untouched.
            return when (modifier) {
                100L -> filter.copy(atk = modifierInt.nullIfDefault())
                101L -> filter.copy(defense = modifierInt.nullIfDefault())
                102L -> filter.copy(level = modifierInt.nullIfDefault())
                103L -> filter.copy(rank = modifierInt.nullIfDefault())
                104L -> filter.copy(scale = modifierInt.nullIfDefault())
                else -> filter
            }
        }
    }

    class CardIdOnly constructor(val cardId: Long) :
        FilterOperation()

    /**
     * If omitted, selected defaults to false.
     */
    class CardIdToggle constructor(val cardId: Long, val selected: Boolean = false) :
        FilterOperation()

    class ExpansionListFilter constructor(val expansions: List<Expansion2>) :
        FilterOperation()
}
