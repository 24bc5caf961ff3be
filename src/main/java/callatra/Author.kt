/*
 * Holds a deck author's name and optional links, and flattens them to an Android Parcel as three
 * strings that the nested creator reads back in the same order.
 */
package callatra

import android.os.Parcel
import android.os.Parcelable

data class Author(
        val name: String,
        val url: String?,
        val avatarUrl: String?
) : Parcelable {
    /**
     * The field order here must match createFromParcel; a null url or avatarUrl still goes through
     * writeString.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(url)
        out.writeString(avatarUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    class AuthorCreator : Parcelable.Creator<Author> {
        override fun createFromParcel(source: Parcel): Author {
            return Author(
                    source.readString(),
                    source.readString(),
                    source.readString()
            )
        }

        override fun newArray(size: Int): Array<Author?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = AuthorCreator()
    }
}
