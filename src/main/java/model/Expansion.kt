/*
 * Holds one expansion's name, code, card count and optional release date, and converts it to and
 * from an Android Parcel; writeToParcel and ExpansionCreator must handle the fields in the same
 * order.
 */
package model

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.LocalDate as ReleaseDate

data class Expansion(
    val name: String,
    val code: String,
    val count: Int,
    val date: ReleaseDate?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(code)
        parcel.writeInt(count)
        // The date is written as a Serializable, so a null date is read back as null.
        parcel.writeSerializable(date)
    }

    class ExpansionCreator : Parcelable.Creator<Expansion> {
        override fun createFromParcel(source: Parcel): Expansion {
            // requireNotNull makes a missing name or code fail with IllegalArgumentException
            // rather than build an Expansion with nulls.
            return Expansion(
                requireNotNull(source.readString()),
                requireNotNull(source.readString()), source.readInt(),
                source.readSerializable() as ReleaseDate?
            )
        }

        override fun newArray(size: Int): Array<Expansion?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ExpansionCreator()
    }
}
