/*
 * A card with a stack count and an optional collected count, written to a Parcel and read back in
 * the same field order.
 */
package app.cards

import android.os.Parcel
import android.os.Parcelable

data class StackedCard(val card: Card, val count: Int = 1, val collected: Int? = null) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The card's fields go first, with flags forced to 0.
        card.writeToParcel(parcel, 0)
        parcel.writeInt(count)
        // A 1/0 flag marks whether collected follows, so null stays distinct from any int value;
        // createFromParcel reads the flag first.
        if (collected != null) {
            parcel.writeInt(1)
            parcel.writeInt(collected)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StackedCard> = StackedCardCreator()
    }

    class StackedCardCreator : Parcelable.Creator<StackedCard> {

        override fun createFromParcel(parcel: Parcel) = StackedCard(
            card = Card.CREATOR.createFromParcel(parcel),
            count = parcel.readInt(),
            collected = if (parcel.readInt() != 0) parcel.readInt() else null
        )

        override fun newArray(size: Int) = arrayOfNulls<StackedCard?>(size)

    }

}
