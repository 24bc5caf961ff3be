/*
 * Holds one comment with its author, vote counts, text and creation time kept as a plain string,
 * and parcels them in a fixed order.
 */
package callatra

import android.os.Parcel
import android.os.Parcelable

data class Comment(
        val author: Author,
        val likes: Int,
        val dislikes: Int,
        val text: String,
        val createdAt: String
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            // The author is written inline with no presence flag, because it is non-null; the
            // creator reads it back first via Author.CREATOR.
            author.writeToParcel(this, 0)
            writeInt(likes)
            writeInt(dislikes)
            writeString(text)
            writeString(createdAt)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class CommentCreator : Parcelable.Creator<Comment> {
        override fun createFromParcel(source: Parcel): Comment {
            // Mirrors the writeToParcel order field by field.
            return Comment(
                    Author.CREATOR.createFromParcel(source),
                    source.readInt(),
                    source.readInt(),
                    source.readString(),
                    source.readString()
            )
        }

        override fun newArray(size: Int): Array<Comment?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = CommentCreator()
    }
}
