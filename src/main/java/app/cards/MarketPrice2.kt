/*
 * Holds one market price quote, a price plus a set, a link and optional rarity labels, as a
 * Parcelable; the fields are written as a double followed by four strings, and the nested creator
 * reads them in that order.
 */
package app.cards

import android.os.Parcel
import android.os.Parcelable

data class MarketPrice2(
    val price: Double,
    val set: String,
    val url: String,
    val rarity: String?,
    val rarityShort: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "MarketPrice(price=$price, set=$set, url=$url, rarity=$rarity, rarityShort=$rarityShort)"
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeDouble(price)
        parcel.writeString(set)
        parcel.writeString(url)
        parcel.writeString(rarity)
        parcel.writeString(rarityShort)
    }

    class MarketPriceCreator : Parcelable.Creator<MarketPrice2> {
        override fun createFromParcel(parcel: Parcel): MarketPrice2 {
            // set and url must be non-null, so !! throws on a null; rarity and rarityShort may be
            // null and are read as they are.
            return MarketPrice2(parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(i: Int): Array<MarketPrice2?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketPrice2> = MarketPriceCreator()
    }
}
