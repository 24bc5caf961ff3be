/*
 * A card reference made of id, name and image, made Parcelable by hand; the creator reads the
 * fields back in the same order that writeToParcel writes them.
 */
package app.cards

import android.os.Parcel
import android.os.Parcelable

data class SimilarCard(
    val id: Long,
    val name: String,
    val img: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(img)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SimilarCard> = SimilarCardCreator()
    }

    class SimilarCardCreator : Parcelable.Creator<SimilarCard> {

        /**
         * The non-null assertions throw if the parcel holds a null string here, which
         * writeToParcel never writes from these non-null fields.
         */
        override fun createFromParcel(parcel: Parcel) = SimilarCard(
            id = parcel.readLong(),
            name = parcel.readString()!!,
            img = parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<SimilarCard>(size)

    }

}
