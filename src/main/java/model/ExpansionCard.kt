/*
 * Models a card in an expansion together with its printed variations, and converts both to and
 * from Android Parcels. An ExpansionCard writes its own fields, then a variation count, then each
 * Variation using that Variation's own writer. ExpansionCardCreator reads the same layout back and
 * delegates each Variation to its CREATOR. Variations sort by rarity weight, then by rarity text,
 * then by edition label.
 */
package model

import android.os.Parcel
import android.os.Parcelable
import app.cards.Rarity
import calculator.player.ParcelUtils

data class ExpansionCard constructor(
    val id: Long,
    val name: String,
    val set: String?,
    val imageUrl: String,
    val variations: MutableList<Variation>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(set)
        parcel.writeString(imageUrl)
        // ExpansionCardCreator reads an Int count followed by that many Variation records, so this
        // loop must produce exactly that layout.
        for (i in ParcelUtils.writeSizeAndIterator(variations, parcel)) {
            i.writeToParcel(parcel, 0)
        }
    }

    data class Variation(
        val code: String,
        /** 稀有度 */
        val rarity: String,
        /** 第几版 */
        val edition: String,
        /** 价格 */
        val price: String,
        val set: String?,
        val alt: String?
    ):Parcelable,Comparable<Variation> {
        /**
         * Returns 0 for variations whose rarity and editionLabel both match, even if their code,
         * price or set differ.
         */
        override fun compareTo(other: Variation): Int {
            val r1: Rarity = Rarity.Companion.fromKey(rarity)
            val r2: Rarity = Rarity.Companion.fromKey(other.rarity)
            val c = r1.weight.compareTo(r2.weight)
            if (c != 0) {
                return c
            }
            // This is reached only when both rarities have equal weight; it orders them by plain
            // string comparison, for example "R" before "SR".
            var i: Int = rarity.compareTo(other.rarity)
            if (i != 0) {
                return i
            }
            // A shorter label that prefixes the other sorts first, so "1st" comes before "1st
            // (A)".
            i = editionLabel.compareTo(other.editionLabel)
            return i
        }

        /**
         * Appends alt in parentheses when it is present, for example edition "1st" with alt "A"
         * gives "1st (A)", and alt null gives "1st".
         */
        val editionLabel: String
            /** 版本信息 */
            get() = edition + if (alt != null) " ($alt)" else ""

        /**
         * Throws IllegalArgumentException when set is null; otherwise the smart cast returns set
         * as non-null.
         */
        fun requireSet(): String {
            requireNotNull(set) { "Required value was null." }
            return set
        }

        /**
         * Joins rarity and editionLabel with a slash, for example "SR/1st (A)".
         */
        val key: String
            get() = rarity + '/' + this.editionLabel


        override fun describeContents(): Int {
            return 0
        }

        /**
         * set and alt are nullable and are written last, matching VariationCreator, which reads
         * them without requireNotNull.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(code)
            parcel.writeString(rarity)
            parcel.writeString(edition)
            parcel.writeString(price)
            parcel.writeString(set)
            parcel.writeString(alt)
        }

        class VariationCreator : Parcelable.Creator<Variation> {
            override fun createFromParcel(source: Parcel): Variation {
                return Variation(
                    requireNotNull(source.readString()),
                    requireNotNull(source.readString()),
                    requireNotNull(source.readString()),
                    requireNotNull(source.readString()),
                    source.readString(),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<Variation?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR = VariationCreator()
        }
    }


    class ExpansionCardCreator : Parcelable.Creator<ExpansionCard> {
        override fun createFromParcel(source: Parcel): ExpansionCard {
            return ExpansionCard(
                source.readLong()!!,
                requireNotNull(source.readString()),
                source.readString(),
                requireNotNull(source.readString()),
                ArrayList<Variation>().apply {
                    // readInt runs once, when the range is built, so it reads the count written
                    // before the variations.
                    for (i in 0 until source.readInt()) {
                        add(Variation.CREATOR.createFromParcel(source))
                    }
                },
            )
        }

        override fun newArray(size: Int): Array<ExpansionCard?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ExpansionCardCreator()
    }
}
