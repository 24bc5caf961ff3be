/*
 * Defines the row types of the filter list. Each row reports an id, which isSameItem uses for
 * identity and the adapter uses as its stable id. Each row also reports a layout resource, which
 * the adapter uses as the view type to choose a holder. isContentSame compares only the fields
 * each subclass lists, so a change to any other field does not count as a content change.
 */
package app.filter

import app.cards.ModifierInt
import app.ui.adapter.DiffItem
import com.fenbevex.app.R
import model.Expansion as Expansion2

sealed class FilterItem : DiffItem {

    /**
     * Read by isSameItem and by FilterAdapter.getItemId.
     */
    abstract val id: Long

    /**
     * Doubles as the RecyclerView view type and must match a ViewType layoutResId, or creating the
     * holder throws.
     */
    abstract val layoutRes: Int

    class HeaderItem(
        val itemId: Long,
        val level: Int,
        val expanded: Boolean = true,
        val compact: Boolean = false
    ) : FilterItem() {

        override val id: Long
            get() = itemId

        override val layoutRes: Int
            get() = R.layout.item_filter_header

        override fun isContentSame(new: DiffItem): Boolean {
            return new is HeaderItem && new.level == level && new.expanded == expanded && new.compact == compact
        }
    }

    class FilterableItem(
        val itemId: Long,
        val value: Int? = null
    ) : FilterItem() {

        override val id: Long
            get() = itemId

        override val layoutRes: Int
            get() = R.layout.item_filter_filterable

        override fun isContentSame(new: DiffItem): Boolean {
            return new is FilterableItem && new.value == value
        }
    }

    /**
     * selectedOption may be null, which means nothing is picked; defaultOption is what a cleared
     * chip group reports.
     */
    class SingleSelectItem<T>(
        val itemId: Long,
        val options: Set<T>,
        val selectedOption: T?,
        val defaultOption: T,
        val titleRenderer: (T) -> CharSequence,
        val iconRenderer: (T) -> Int?,
    ) : FilterItem() {

        override val id: Long
            get() = itemId

        override val layoutRes: Int
            get() = R.layout.item_filter_single_select

        /**
         * The renderers are not compared, so changing only a title or icon renderer keeps the old
         * binding.
         */
        override fun isContentSame(new: DiffItem): Boolean {
            return new is SingleSelectItem<*> && new.options == options && new.selectedOption == selectedOption
        }

        /**
         * Pairs an option with its rendered title and icon; SingleOptionMatcher finds it by option
         * alone.
         */
        data class RenderableOption<T>(
            val option: T,
            val title: CharSequence,
            val icon: Int?
        )
    }

    class MultiSelectItem<T>(
        val itemId: Long,
        val options: Set<T>,
        val selected: Set<T>,
        val titleRenderer: (T) -> CharSequence,
        val iconRenderer: (T) -> Int?
    ) : FilterItem() {

        override val id: Long
            get() = itemId

        override val layoutRes: Int
            get() = R.layout.item_filter_multi_select

        override fun isContentSame(new: DiffItem): Boolean {
            return new is MultiSelectItem<*> && new.options == options && new.selected == selected
        }

        data class RenderableOption<T>(
            val option: T,
            val title: CharSequence,
            val icon: Int?
        )
    }

    class ArchetypeItem(
        val archetype: String, val isSelected: Boolean
    ) : FilterItem() {

        /**
         * The id is the archetype string's hash, so two items with the same archetype get the same
         * id.
         */
        override val id: Long
            get() = archetype.hashCode().toLong()

        override val layoutRes: Int
            get() = R.layout.item_filter_archetype

        override fun isContentSame(new: DiffItem): Boolean {
            return new is ArchetypeItem && new.archetype == archetype && new.isSelected == isSelected
        }
    }

    class ExpansionItem(
        val expansion: Expansion2, val isSelected: Boolean
    ) : FilterItem() {

        /**
         * The id is the expansion's hash, so equal expansions share an id.
         */
        override val id: Long
            get() = expansion.hashCode().toLong()

        override val layoutRes: Int
            get() = R.layout.item_filter_expansion

        override fun isContentSame(new: DiffItem): Boolean {
            return new is ExpansionItem && new.expansion == expansion && new.isSelected == isSelected
        }
    }

    class ViewMoreItem(
        val itemId: Long,
        val isExpanded: Boolean
    ) : FilterItem() {

        override val id: Long
            get() = itemId

        override val layoutRes: Int
            get() = R.layout.item_filter_view_more

        override fun isContentSame(new: DiffItem): Boolean {
            return new is ViewMoreItem && new.isExpanded == isExpanded
        }
    }

    class ValueRangeItem(
        val itemId: Long,
        val value: Int,
        val min: Int,
        val max: Int,
        val selectedButton: ModifierInt?
    ) : FilterItem() {

        override val id: Long
            get() = itemId

        override val layoutRes: Int
            get() = R.layout.item_filter_value_range

        override fun isContentSame(new: DiffItem): Boolean {
            // value is not compared. For example, value 3 becoming 5 with the same min, max and
            // selectedButton counts as unchanged content.
            return new is ValueRangeItem && min == new.min && max == new.max && selectedButton == new.selectedButton
        }
    }

    /**
     * Identity ignores the subclass. A HeaderItem and a FilterableItem that both have id 5 are the
     * same item, and isContentSame then returns false.
     */
    override fun isSameItem(new: DiffItem): Boolean {
        return new is FilterItem && new.id == id
    }
}
