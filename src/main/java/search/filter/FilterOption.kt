/*
 * Builds the filter screen's rows from the current Filter and lets each option survive being saved
 * in a Parcel. Every FilterOption turns a Filter into a list of FilterItem rows. Each row list is
 * a header followed by selection widgets whose selected state is read from that Filter. The two
 * searchable lists (archetypes and expansions) narrow their options by a case-insensitive query,
 * then cap what they show at visibleCount and append a view-more row when the cap cuts anything
 * off. The stateless singletons write one marker int, and their CREATOR hands back the same
 * instance. The data classes write their fields in a fixed order that their CREATOR reads back in
 * exactly the same order.
 */
package search.filter

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import app.cards.CardFormat as Banlist
import app.cards.Filter
import app.filter.FilterItem
import app.filter.FilterItem.ArchetypeItem
import app.filter.FilterItem.ExpansionItem
import app.filter.FilterItem.FilterableItem
import app.filter.FilterItem.HeaderItem
import app.filter.FilterItem.MultiSelectItem
import app.filter.FilterItem.SingleSelectItem
import app.filter.FilterItem.ValueRangeItem
import app.filter.FilterItem.ViewMoreItem
import deck.format.CardFormat
import app.share.buildErrors
import com.fenbevex.app.R
import com.fenbevex.model.Attribute
import com.fenbevex.model.Race
import com.fenbevex.model.Type
import model.Expansion as Expansion2

sealed class FilterOption : Parcelable {

    /**
     * Returns the rows for this option, with selection state taken from filter. Item ids are
     * hard-coded per option and must stay distinct across options.
     */
    abstract fun createItems(filter: Filter): List<FilterItem>

    /**
     * Searchable single-choice list. Subclasses supply the three row ids, the title and
     * defaultCount, and the parent's createItems reads options, query and visibleCount through the
     * open getters.
     */
    sealed class ListFilterOption(
        val id: Long,
        val separatorId: Long,
        val showMoreId: Long,
        @param:StringRes val titleRes: Int,
        val defaultCount: Int,
        open val options: List<String>,
        open val query: String?,
        open val visibleCount: Int,
    ) : FilterOption() {

        override fun createItems(
            filter: Filter,
        ): List<FilterItem> {
            // Rows are appended in this order: header, filterable row, the visible options, then
            // the view-more row when the list was cut.
            return buildErrors {
                // A null or blank query keeps every option. Otherwise an option is kept when it
                // contains the query ignoring case, so "dra" keeps "Dragonmaid".
                val filteredOptions = options
                    .filter { option ->
                        if (query.isNullOrBlank()) {
                            true
                        } else {
                            query?.let { option.contains(it, true) } ?: true
                        }
                    }
                // compact is true whenever the caller's visibleCount differs from defaultCount.
                // For the archetype subclass, visibleCount 10 gives false and 20 gives true.
                this += HeaderItem(
                    itemId = id,
                    level = titleRes,
                    compact = visibleCount != defaultCount,
                )
                this += FilterableItem(itemId = separatorId)
                // Strictly greater: with 12 matches and visibleCount 10, the first 10 are shown
                // plus a view-more row. With exactly 10 matches, all are shown and no view-more
                // row is added. visibleCount must not be negative, since subList(0, visibleCount)
                // would then throw.
                if (filteredOptions.size > visibleCount) {
                    // Selection compares with ==, so it is case-sensitive and only options equal
                    // to filter.archetype are marked.
                    addAllItems(
                        filteredOptions.subList(0, visibleCount).map { option ->
                            ArchetypeItem(
                                archetype = option,
                                isSelected = filter.archetype == option,
                            )
                        },
                    )
                    this += ViewMoreItem(itemId = showMoreId, isExpanded = true)
                } else {
                    addAllItems(
                        filteredOptions.map { option ->
                            ArchetypeItem(
                                archetype = option,
                                isSelected = filter.archetype == option,
                            )
                        },
                    )
                }
            }
        }

        // Archetype list using row ids 24, 25 and 26 and a default of 10 visible options. Its
        // properties override the parent's open ones with the same values.
        data class ArchetypeFilterOption(
            override val options: List<String>,
            override val query: String?,
            override val visibleCount: Int,
        ) : ListFilterOption(
            24L,
            25L,
            26L,
            R.string.filter_header_archetype,
            10,
            options,
            query,
            visibleCount,
        ) {

            override fun describeContents() = 0

            /**
             * Writes options, then query, then visibleCount, which is the order createFromParcel
             * reads them in.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeStringList(options)
                dest.writeString(query)
                dest.writeInt(visibleCount)
            }

            companion object CREATOR : Parcelable.Creator<ArchetypeFilterOption> {

                override fun createFromParcel(parcel: Parcel): ArchetypeFilterOption {
                    // createStringArrayList yields null only for a list written as null. The !!
                    // would throw there, but writeToParcel always writes the non-null options
                    // list.
                    return ArchetypeFilterOption(
                        options = parcel.createStringArrayList()!!,
                        query = parcel.readString(),
                        visibleCount = parcel.readInt(),
                    )
                }

                override fun newArray(size: Int): Array<ArchetypeFilterOption?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Multi-select of every Race except UNKNOWN, with header id 10 and item id 11, preselecting
     * filter.races.
     */
    object RaceFilterOption : FilterOption() {

        override fun createItems(
            filter: Filter,
        ): List<FilterItem> {
            return listOf(
                HeaderItem(
                    itemId = 10L,
                    level = R.string.filter_header_race,
                ),
                MultiSelectItem(
                    itemId = 11L,
                    options = Race.VALUES.toList().minus(Race.UNKNOWN).toSet(),
                    selected = filter.races.toSet(),
                    titleRenderer = RaceKeyMapper,
                    iconRenderer = RaceLabelMapper,
                ),
            )
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The value 1 is only a presence marker; the object has no state to store.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<RaceFilterOption> {

            override fun createFromParcel(parcel: Parcel): RaceFilterOption? {
                // Any nonzero marker restores the singleton. A zero yields null instead of an
                // instance.
                return if (parcel.readInt() != 0) RaceFilterOption else null
            }

            override fun newArray(size: Int): Array<RaceFilterOption?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Multi-select of every Attribute except UNKNOWN, with ids 0 and 1. Unlike the other headers,
     * it passes expanded = false explicitly.
     */
    object AttributeFilterOption : FilterOption() {

        override fun createItems(filter: Filter): List<FilterItem> {
            return listOf(
                HeaderItem(
                    itemId = 0L,
                    level = R.string.filter_header_attribute,
                    expanded = false,
                ),
                MultiSelectItem<Attribute>(
                    itemId = 1L,
                    options = Attribute.VALUES.filter { it != Attribute.UNKNOWN }.toSet(),
                    selected = filter.attributes.toSet(),
                    titleRenderer = AttributeKeyMapper,
                    iconRenderer = AttributeLabelMapper,
                ),
            )
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<AttributeFilterOption> {

            override fun createFromParcel(parcel: Parcel): AttributeFilterOption? {
                // Same marker check as the race option: nonzero returns the singleton, zero
                // returns null.
                return if (parcel.readInt() != 0) AttributeFilterOption else null
            }

            override fun newArray(size: Int): Array<AttributeFilterOption?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Multi-select of every Type except UNKNOWN, with ids 20 and 21, preselecting filter.types.
     */
    object TypeFilterOption : FilterOption() {

        override fun createItems(
            filter: Filter,
        ): List<FilterItem> {
            return listOf(
                HeaderItem(
                    itemId = 20L,
                    level = R.string.filter_header_type,
                ),
                MultiSelectItem(
                    itemId = 21L,
                    options = Type.VALUES.filter { it != Type.UNKNOWN }.toSet(),
                    selected = filter.types.toSet(),
                    titleRenderer = TypeKeyMapper,
                    iconRenderer = TypeLabelMapper,
                ),
            )
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<TypeFilterOption> {

            override fun createFromParcel(parcel: Parcel): TypeFilterOption? {
                return if (parcel.readInt() != 0) TypeFilterOption else null
            }

            override fun newArray(size: Int): Array<TypeFilterOption?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Single-select over three formats, with ids 22 and 23. The default passed is HIGHLANDER,
     * which is not among the three offered options.
     */
    object FormatFilterOption : FilterOption() {

        override fun createItems(
            filter: Filter,
        ): List<FilterItem> {
            return listOf(
                HeaderItem(
                    itemId = 22L,
                    level = R.string.filter_header_format,
                ),
                SingleSelectItem(
                    itemId = 23L,
                    options = setOf(
                        CardFormat.SPEED_DUEL,
                        CardFormat.GOAT,
                        CardFormat.OCG_GOAT,
                    ),
                    selectedOption = filter.format,
                    defaultOption = CardFormat.HIGHLANDER,
                    titleRenderer = FormatLabelMapper,
                    iconRenderer = object : (CardFormat) -> Int? {
                        // Returns null for every format, so no format row gets an icon.
                        override fun invoke(p: CardFormat): Int? = null
                    },
                ),
            )
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<FormatFilterOption> {

            override fun createFromParcel(parcel: Parcel): FormatFilterOption? {
                return if (parcel.readInt() != 0) FormatFilterOption else null
            }

            override fun newArray(size: Int): Array<FormatFilterOption?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Single-select over every banlist except NONE, with ids 50 and 51. NONE is passed as the
     * default option.
     */
    object BanlistFilterOption : FilterOption() {

        override fun createItems(
            filter: Filter,
        ): List<FilterItem> {
            return listOf(
                HeaderItem(
                    itemId = 50L,
                    level = R.string.filter_header_banlists,
                ),
                SingleSelectItem(
                    itemId = 51L,
                    options = Banlist.values().filter { it != Banlist.NONE }.toSet(),
                    defaultOption = Banlist.NONE,
                    selectedOption = filter.banlist,
                    titleRenderer = BanlistNameMapper,
                    iconRenderer = object : (Banlist) -> Int? {
                        // Returns null for every banlist, so no banlist row gets an icon.
                        override fun invoke(p: Banlist): Int? = null
                    },
                ),
            )
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<BanlistFilterOption> {

            override fun createFromParcel(parcel: Parcel): BanlistFilterOption? {
                return if (parcel.readInt() != 0) BanlistFilterOption else null
            }

            override fun newArray(size: Int): Array<BanlistFilterOption?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Searchable expansion list that follows the same steps as ListFilterOption but over Expansion
     * objects. It uses ids 40, 41 and 42 and a fixed default count of 5. Several expansions can be
     * selected at once, because each is checked by whether filter.expansions contains its name.
     */
    data class ExpansionFilterOption(
        val expansions: List<Expansion2>,
        val query: String?,
        val visibleCount: Int,
    ) : FilterOption() {

        override fun createItems(
            filter: Filter,
        ): List<FilterItem> {

            return buildErrors {
                val filteredOptions = expansions.filter { option ->
                    if (query.isNullOrBlank()) {
                        true
                    } else {
                        // Matches on the expansion's name, ignoring case. query is a stable val,
                        // so the null check above lets it be passed here as non-null.
                        option.name.contains(query, true)
                    }
                }
                this += HeaderItem(
                    itemId = 40L,
                    level = R.string.filter_header_expansions,
                    compact = visibleCount != 5,
                )
                this += FilterableItem(itemId = 41L)
                // Same cut rule as the archetype list: more matches than visibleCount shows the
                // first visibleCount matches and a view-more row.
                if (filteredOptions.size > visibleCount) {
                    addAllItems(
                        filteredOptions
                            .subList(0, visibleCount)
                            .map { ExpansionItem(it, filter.expansions.contains(it.name)) }
                    )
                    this += ViewMoreItem(itemId = 42L, isExpanded = true)
                } else {
                    addAllItems(
                        filteredOptions.map {
                            ExpansionItem(it, filter.expansions.contains(it.name))
                        }
                    )
                }
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Count first, then each expansion
            dest.writeInt(expansions.size)
            for (expansion in expansions) {
                // Each expansion writes itself with flags 0. createFromParcel must read each one
                // back through Expansion2.CREATOR, so both sides rely on Expansion's own parcel
                // layout.
                expansion.writeToParcel(dest, 0)
            }
            // query and visibleCount come after the whole expansion list, so they can only be read
            // once every expansion has been consumed.
            dest.writeString(query)
            dest.writeInt(visibleCount)
        }

        companion object CREATOR : Parcelable.Creator<ExpansionFilterOption> {

            override fun createFromParcel(parcel: Parcel): ExpansionFilterOption {
                // The count written first sizes the list and tells the loop how many expansions to
                // read before query and visibleCount.
                val size = parcel.readInt()
                val expansions = ArrayList<Expansion2>(size)
                repeat(size) {
                    expansions.add(Expansion2.CREATOR.createFromParcel(parcel))
                }
                return ExpansionFilterOption(
                    expansions,
                    parcel.readString(),
                    parcel.readInt(),
                )
            }

            override fun newArray(size: Int): Array<ExpansionFilterOption?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * One numeric range row. id picks which Filter field supplies the current selection, and
     * titleRes is passed through as the row's value.
     */
    data class RangeFilterOption(
        val id: Long,
        val titleRes: Int,
        val minValue: Int,
        val maxValue: Int,
    ) : FilterOption() {

        override fun createItems(
            filter: Filter,
        ): List<FilterItem> {
            // Ids 100 to 104 map to atk, defense, level, rank and scale in that order, so id 103
            // reads filter.rank. Any other id leaves selectedButton null.
            val categoryName = when (id) {
                100L -> filter.atk
                101L -> filter.defense
                102L -> filter.level
                103L -> filter.rank
                104L -> filter.scale
                else -> null
            }
            // Unlike the other options, this one produces a single row with no header.
            return listOf(
                ValueRangeItem(
                    itemId = id,
                    value = titleRes,
                    min = minValue,
                    max = maxValue,
                    selectedButton = categoryName,
                ),
            )
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Field order must match createFromParcel: id, title, min, max.
            dest.writeLong(id)
            dest.writeInt(titleRes)
            dest.writeInt(minValue)
            dest.writeInt(maxValue)
        }

        companion object CREATOR : Parcelable.Creator<RangeFilterOption> {

            override fun createFromParcel(parcel: Parcel): RangeFilterOption {
                // Kotlin evaluates named arguments in the order they are written here. The reads
                // therefore run id, titleRes, minValue, maxValue, matching the write order.
                return RangeFilterOption(
                    id = parcel.readLong(),
                    titleRes = parcel.readInt(),
                    minValue = parcel.readInt(),
                    maxValue = parcel.readInt(),
                )
            }

            override fun newArray(size: Int): Array<RangeFilterOption?> = arrayOfNulls(size)
        }
    }
}
