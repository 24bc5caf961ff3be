/*
 * Holds one card's data and flattens it into an Android Parcel so it can pass between components,
 * with four nested records for images, vendor prices, ban statuses and extra statistics that
 * parcel themselves the same way. Card.writeToParcel writes its fields in a fixed order and calls
 * each nested record's writeToParcel in turn. CardCreator reads them back in exactly that order
 * through each nested CREATOR. A presence int, 1 or 0, comes before each nullable number, each
 * nullable record and Card's attribute; each list is preceded by its size, and enums travel as
 * their constant names. Pricing also picks one vendor's price for a PriceSource.
 */
package app.cards

import android.os.Parcel
import android.os.Parcelable
import app.pricing.PriceSource
import com.fenbevex.model.Attribute
import com.fenbevex.model.BanStatus
import com.fenbevex.model.LinkMarker
import com.fenbevex.model.Race
import com.fenbevex.model.Type

/**
 * Every list property is non-null and may be empty. Each nullable property is written with a
 * presence flag, except archetype, which relies on writeString's own null handling.
 */
data class Card(
    val cardId: Long,
    val cardName: String,
    val cardType: Type,
    val description: String,
    val race: Race,
    val expansions: List<CardExpansion>,
    val images: List<Image2>,
    val prices: Pricing?,
    val banList: BanList2?,
    val atk:  Int?,
    val defense: Int?,
    val level:  Int?,
    val rank: Int?,
    val scale: Int?,
    val attribute: Attribute?,
    val archetype: String?,
    val linkval: Int?,
    val linkMarkers: List<LinkMarker>,
    val miscInfo: MiscInfo2?
): Parcelable {
    // The name the card is treated as, if it differs from its own name
    val displayName: String
        get() = miscInfo?.treatedAs ?.takeIf { it != cardName } ?: cardName

    /**
     * Returns 0 because no field holds a file descriptor, which is what this bitmask would flag.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each write here pairs with a read at the same position in CardCreator.createFromParcel.
     * Adding, removing or reordering a write without the matching read change shifts every later
     * read onto the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(cardId)
        parcel.writeString(cardName)
        // Enums are written by constant name, and the reader turns that name back into a constant
        // with valueOf, which throws if no constant matches.
        parcel.writeString(cardType.name)
        parcel.writeString(description)
        parcel.writeString(race.name)
        // The size goes first so the reader knows how many nested records follow; each record
        // writes its own fields inline, with no separator.
        parcel.writeInt(expansions.size)
        for (exp in expansions) {
            exp.writeToParcel(parcel, 0)
        }
        parcel.writeInt(images.size)
        for (img in images) {
            img.writeToParcel(parcel, 0)
        }
        // Presence flag: 1 followed by the nested record, or 0 alone. For example, a null prices
        // writes just 0, and the reader moves straight on to banList's flag.
        if (prices != null) {
            parcel.writeInt(1)
            prices.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (banList != null) {
            parcel.writeInt(1)
            banList.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (atk != null) {
            parcel.writeInt(1)
            parcel.writeInt(atk)
        } else {
            parcel.writeInt(0)
        }
        if (defense != null) {
            parcel.writeInt(1)
            parcel.writeInt(defense)
        } else {
            parcel.writeInt(0)
        }
        if (level != null) {
            parcel.writeInt(1)
            parcel.writeInt(level)
        } else {
            parcel.writeInt(0)
        }
        if (rank != null) {
            parcel.writeInt(1)
            parcel.writeInt(rank)
        } else {
            parcel.writeInt(0)
        }
        if (scale != null) {
            parcel.writeInt(1)
            parcel.writeInt(scale)
        } else {
            parcel.writeInt(0)
        }
        if (attribute != null) {
            parcel.writeInt(1)
            parcel.writeString(attribute.name)
        } else {
            parcel.writeInt(0)
        }
        // No flag here, because writeString accepts null and readString returns it, so a null
        // archetype survives the round trip without one.
        parcel.writeString(archetype)
        if (linkval != null) {
            parcel.writeInt(1)
            parcel.writeInt(linkval)
        } else {
            parcel.writeInt(0)
        }
        // Markers use the same size-then-names layout as the other lists, with one string per
        // marker.
        parcel.writeInt(linkMarkers.size)
        for (marker in linkMarkers) {
            parcel.writeString(marker.name)
        }
        if (miscInfo != null) {
            parcel.writeInt(1)
            miscInfo.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }
    /**
     * Rebuilds a Card by reading in the order writeToParcel wrote. The locals are named
     * differently from the properties, but the positional constructor call at the end maps them
     * back.
     */
    class CardCreator : Parcelable.Creator<Card> {
        override fun createFromParcel(parcel: Parcel): Card {
            val id = parcel.readLong()
            // The !! throws NullPointerException if the parcel holds a null here, which
            // writeToParcel never writes for these non-null properties.
            val name = parcel.readString()!!
            val type = Type.valueOf(parcel.readString()!!)
            val desc = parcel.readString()!!
            val race = Race.valueOf(parcel.readString()!!)
            // 1..n is empty when n is 0 or negative, so a size of 0 yields an empty list. A size
            // of 3 runs the lambda three times, and each call consumes one record from the parcel.
            val expansions = (1..parcel.readInt()).map {
                CardExpansion.CREATOR.createFromParcel(parcel)
            }
            val images = (1..parcel.readInt()).map {
                Image2.CREATOR.createFromParcel(parcel)
            }
            // Any nonzero flag counts as present, which matches the 1 that writeToParcel writes.
            val prices = if (parcel.readInt() != 0) {
                Pricing.CREATOR.createFromParcel(parcel)
            } else null
            val banList = if (parcel.readInt() != 0) {
                BanList2.CREATOR.createFromParcel(parcel)
            } else null
            val atk = if (parcel.readInt() != 0) {
                parcel.readInt()
            } else null
            val def = if (parcel.readInt() != 0) {
                parcel.readInt()
            } else null
            val level = if (parcel.readInt() != 0) {
                parcel.readInt()
            } else null
            val rank = if (parcel.readInt() != 0) {
                parcel.readInt()
            } else null
            val scale = if (parcel.readInt() != 0) {
                parcel.readInt()
            } else null
            val attribute = if (parcel.readInt() != 0) {
                Attribute.valueOf(parcel.readString()!!)
            } else null
            // Read without a flag, mirroring the plain writeString on the write side.
            val archetype = parcel.readString()
            val linkval = if (parcel.readInt() != 0) {
                parcel.readInt()
            } else null
            val linkmarkers = (1..parcel.readInt()).map {
                LinkMarker.valueOf(parcel.readString()!!)
            }
            val miscInfo = if (parcel.readInt() != 0) {
                MiscInfo2.CREATOR.createFromParcel(parcel)
            } else null
            // The arguments are positional, so they must follow the primary constructor's
            // parameter order; here def lands in defense and linkmarkers in linkMarkers.
            return Card(
                id, name, type, desc, race,
                expansions, images, prices, banList, atk, def,
                level, rank, scale, attribute, archetype, linkval,
                linkmarkers, miscInfo
            )
        }

        override fun newArray(size: Int): Array<Card?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Card> = CardCreator()
    }

    /**
     * Three fields written in order with no flags, since none of them is nullable.
     */
    data class Image2(
        val id: Long,
        val urlSmall: String,
        val url: String
    ): Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeString(urlSmall)
            parcel.writeString(url)
        }
        class ImageCreator : Parcelable.Creator<Image2> {
            override fun createFromParcel(parcel: Parcel): Image2 {
                return Image2(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Image2?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Image2> = ImageCreator()
        }
    }

    /**
     * Per-vendor prices. Only coolStuffInc is nullable, so it is the only one written with a
     * presence flag.
     */
    data class Pricing(
        val cardMarket: Double,
        val tcgPlayer: Double,
        val coolStuffInc: Double?,
        val ebay: Double,
        val amazon: Double
    ): Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeDouble(cardMarket)
            parcel.writeDouble(tcgPlayer)
            if (coolStuffInc != null) {
                parcel.writeInt(1)
                parcel.writeDouble(coolStuffInc)
            } else {
                parcel.writeInt(0)
            }
            parcel.writeDouble(ebay)
            parcel.writeDouble(amazon)
        }
        class PricingCreator : Parcelable.Creator<Pricing> {
            override fun createFromParcel(parcel: Parcel): Pricing {
                // Named arguments are still evaluated top to bottom as written, so the reads
                // happen in the same order as the writes.
                return Pricing(
                    cardMarket = parcel.readDouble(),
                    tcgPlayer = parcel.readDouble(),
                    coolStuffInc = if (parcel.readInt() != 0) {
                        parcel.readDouble()
                    } else null,
                    ebay = parcel.readDouble(),
                    amazon = parcel.readDouble()
                )
            }

            override fun newArray(size: Int): Array<Pricing?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Maps a PriceSource to one stored price. A missing coolStuffInc price returns 0.0, so
         * callers cannot tell it from a price of zero. The when has no else branch, so each
         * PriceSource value needs its own branch here.
         */
        fun getPrice(vendor: PriceSource): Double {
            return when (vendor) {
                PriceSource.TCGPLAYER -> tcgPlayer
                PriceSource.COOLSTUFFINC -> coolStuffInc ?: 0.0
                PriceSource.CARDMARKET -> cardMarket
            }
        }
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Pricing> = PricingCreator()
        }
    }

    data class BanList2(
        @JvmField val tcgStatus: BanStatus,
        @JvmField val ocgStatus: BanStatus,
        @JvmField val goatStatus: BanStatus
    ): Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(tcgStatus.name)
            parcel.writeString(ocgStatus.name)
            parcel.writeString(goatStatus.name)
        }
        class BanListCreator : Parcelable.Creator<BanList2> {
            /**
             * A status name that matches no BanStatus constant makes valueOf throw
             * IllegalArgumentException.
             */
            override fun createFromParcel(parcel: Parcel): BanList2 {
                return BanList2(
                    tcgStatus = BanStatus.valueOf(parcel.readString()!!),
                    ocgStatus = BanStatus.valueOf(parcel.readString()!!),
                    goatStatus = BanStatus.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<BanList2?> {
                return arrayOfNulls(size)
            }
        }
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BanList2> = BanListCreator()
        }
    }

    /**
     * Every field is nullable. The nullable numbers use the same 1/0 flag scheme as Card, while
     * the strings and the formats list rely on the Parcel methods' own null handling.
     */
    data class MiscInfo2(
        val views: Int?,
        val viewsWeek: Int?,
        val upvotes: Int?,
        val downvotes: Int?,
        val formats: List<String>?,
        val treatedAs: String?,
        val konamiId: Int?,
        val tcgDate: String?,
        val ocgDate: String?,
        val betaId: Long?,
    ): Parcelable {
        /**
         * Builds a MiscInfo2 with every field null. It writes as ten absent flags plus null strings
         * and a null list.
         */
        constructor() : this(null, null, null, null, null, null,
                            null, null, null, null)
        override fun describeContents(): Int {
            return 0
        }

        /**
         * betaId is a Long, so it is written with writeLong after its flag and must be read back
         * with readLong, unlike the Int fields.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (views != null) {
                parcel.writeInt(1)
                parcel.writeInt(views)
            } else {
                parcel.writeInt(0)
            }
            if (viewsWeek != null) {
                parcel.writeInt(1)
                parcel.writeInt(viewsWeek)
            } else {
                parcel.writeInt(0)
            }
            if (upvotes  != null) {
                parcel.writeInt(1)
                parcel.writeInt(upvotes)
            } else {
                parcel.writeInt(0)
            }
            if (downvotes != null) {
                parcel.writeInt(1)
                parcel.writeInt(downvotes)
            } else {
                parcel.writeInt(0)
            }
            // writeStringList marks null apart from an empty list, and createStringArrayList on
            // the read side returns null for it, so both cases survive the round trip.
            parcel.writeStringList(formats)
            parcel.writeString(treatedAs)
            if (konamiId != null) {
                parcel.writeInt(1)
                parcel.writeInt(konamiId)
            } else {
                parcel.writeInt(0)
            }
            parcel.writeString(tcgDate)
            parcel.writeString(ocgDate)
            if (betaId != null) {
                parcel.writeInt(1)
                parcel.writeLong(betaId)
            } else {
                parcel.writeInt(0)
            }
        }
        class MiscInfoCreator : Parcelable.Creator<MiscInfo2> {
            /**
             * Reads fields in the exact order writeToParcel writes them. For example, a record
             * with only upvotes set reads flags 0 and 0, then 1 and the upvotes int, then 0 for
             * downvotes, before the formats list.
             */
            override fun createFromParcel(parcel: Parcel): MiscInfo2 {
                return MiscInfo2(
                    views = if (parcel.readInt() != 0) {
                        parcel.readInt()
                    } else null,
                    viewsWeek = if (parcel.readInt() != 0) {
                        parcel.readInt()
                    } else null,
                    upvotes = if (parcel.readInt() != 0) {
                        parcel.readInt()
                    } else null,
                    downvotes = if (parcel.readInt() != 0) {
                        parcel.readInt()
                    } else null,
                    formats = parcel.createStringArrayList(),
                    treatedAs = parcel.readString(),
                    konamiId = if (parcel.readInt() != 0) {
                        parcel.readInt()
                    } else null,
                    tcgDate = parcel.readString(),
                    ocgDate = parcel.readString(),
                    betaId = if (parcel.readInt() != 0) {
                        parcel.readLong()
                    } else null
                )
            }

            override fun newArray(size: Int): Array<MiscInfo2?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * This static field is what Card's creator reaches through MiscInfo2.CREATOR when a card
         * carries a MiscInfo2.
         */
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MiscInfo2> = MiscInfoCreator()
        }
    }

}
