/*
 * Wraps a card with its per-variation counts and editing flags as an item for the card list. The
 * diff callback matches items by card id and compares their content by data-class equality. The
 * model can also be written to a Parcel and rebuilt from it; writeToParcel and each CREATOR must
 * use the same field order, because a Parcel stores no field names.
 */
package app.expansion.cardlist

import android.os.Parcel
import android.os.Parcelable
import app.ui.adapter.DiffItem
import com.fenbevex.app.R
import model.ExpansionCard
import model.ExpansionCard.Variation

data class CountedExpansionCard(
    val expansionCard: ExpansionCard,
    val isEditing: Boolean,
    val isFocused: Boolean,
    val variations: List<CountedVariation>,
) : DiffItem, Parcelable {

    override fun isSameItem(new: DiffItem): Boolean {
        return new is CountedExpansionCard
            && new.expansionCard.id == expansionCard.id
    }

    override fun isContentSame(new: DiffItem): Boolean {
        // An item of another type casts to null and so compares unequal.
        return new as? CountedExpansionCard == this
    }

    fun getLayoutRes(): Int {
        return R.layout.item_expansion_card
    }

    fun totalCount(): Int {
        // Sums the counts of all variations, e.g. counts 2 and 3 give 5; an empty list gives 0.
        return variations.fold(0) { sum, item -> sum + item.count }
    }

    data class CountedVariation(
        val variation: Variation,
        val count: Int,
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            variation.writeToParcel(parcel, 0)
            parcel.writeInt(count)
        }

        override fun describeContents(): Int = 0

        companion object : Comparator<CountedVariation?> {
            @JvmField
            val CREATOR: Parcelable.Creator<CountedVariation> = object : Parcelable.Creator<CountedVariation> {
                override fun createFromParcel(source: Parcel): CountedVariation {
                    val variation = Variation.CREATOR.createFromParcel(source)
                    val count = source.readInt()
                    return CountedVariation(variation = variation, count = count)
                }

                override fun newArray(size: Int): Array<out CountedVariation?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * Null entries are ordered before non-null ones; two non-null entries follow the
             * Variation ordering.
             */
            override fun compare(a: CountedVariation?, b: CountedVariation?): Int {
                return if (a == null) {
                    -1
                } else if (b == null) {
                    1
                } else {
                    a.variation.compareTo(b.variation)
                }
            }
        }
    }

    /**
     * Order written: card, editing flag, focused flag, list size, then each variation; booleans go
     * as 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        expansionCard.writeToParcel(parcel, 0)
        parcel.writeInt(if (isEditing) 1 else 0)
        parcel.writeInt(if (isFocused) 1 else 0)
        // The size goes first so the creator can read the list back.
        parcel.writeInt(variations.size)
        variations.forEach { variation ->
            variation.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CountedExpansionCard> = object : Parcelable.Creator<CountedExpansionCard> {
            override fun createFromParcel(source: Parcel): CountedExpansionCard {
                val expansionCard = ExpansionCard.CREATOR.createFromParcel(source)
                // Any non-zero int reads as true, matching the 1 or 0 written above.
                val isEditing = source.readInt() != 0
                val isFocused = source.readInt() != 0
                val size = source.readInt()
                // The list is presized to the count read just before, and repeat reads exactly
                // that many variations, so a wrong size would throw off every read after it.
                val variations = ArrayList<CountedVariation>(size)
                repeat(size) {
                    variations.add(CountedVariation.CREATOR.createFromParcel(source))
                }

                return CountedExpansionCard(
                    expansionCard = expansionCard,
                    isEditing = isEditing,
                    isFocused = isFocused,
                    variations = variations,
                )
            }

            override fun newArray(size: Int): Array<out CountedExpansionCard?> {
                return arrayOfNulls(size)
            }
        }
    }
}
