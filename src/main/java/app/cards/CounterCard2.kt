/*
 * Carries an id and a name as a Parcelable value, writing the id as a long and the name as a
 * string, which the nested creator reads back in that same order.
 */
package app.cards

import android.os.Parcel
import android.os.Parcelable

data class CounterCard2(
    val id: Long,
    val name: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "CounterCard(id=$id, name=$name)"
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
    }

    class CounterCardCreator : Parcelable.Creator<CounterCard2> {
        override fun createFromParcel(parcel: Parcel): CounterCard2 {
            return CounterCard2(
                parcel.readLong(),
                parcel.readString()!!
            )
        }

        override fun newArray(i: Int): Array<CounterCard2?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CounterCard2> = CounterCardCreator()
    }
}
