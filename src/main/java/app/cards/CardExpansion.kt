/*
 * Holds one card expansion entry as four strings and makes it Parcelable so it can travel in
 * Android bundles and intents; writeToParcel and the nested creator must handle the fields in the
 * same order: name, code, rarity, price.
 */
package app.cards

import android.os.Parcel
import android.os.Parcelable

data class CardExpansion(
    val name: String,
    val code: String,
    val rarity: String,
    val price: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(name)
        parcel.writeString(code)
        parcel.writeString(rarity)
        parcel.writeString(price)
    }

    class CardExpansionCreator : Parcelable.Creator<CardExpansion> {
        override fun createFromParcel(parcel: Parcel): CardExpansion {
            // Reads the fields back in write order; each !! throws if that field was written as
            // null.
            return CardExpansion(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(i: Int): Array<CardExpansion?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardExpansion> = CardExpansionCreator()
    }
}
