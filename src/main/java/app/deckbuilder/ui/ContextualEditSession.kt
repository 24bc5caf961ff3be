/*
 * Holds the state of a contextual edit of one selected card and flattens it to a Parcel so it can
 * travel through Android Bundles. The nested ContextSelection is written and read through its own
 * CREATOR, and then three ints follow.
 */
package app.deckbuilder.ui

import android.os.Parcel
import android.os.Parcelable

data class ContextualEditSession(val selection: ContextSelection,
                                          val collectionMode: Boolean,
                                          val count: Int,
                                          val collectionCount: Int) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The field order here must match createFromParcel exactly, or the three ints would be
        // read back into the wrong fields.
        selection.writeToParcel(dest, 0)
        // The flag is written as 1 or 0, and on reading any non-zero value becomes true.
        dest.writeInt(if (collectionMode) 1 else 0)
        dest.writeInt(count)
        dest.writeInt(collectionCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContextualEditSession> {

        override fun createFromParcel(source: Parcel): ContextualEditSession {
            return ContextualEditSession(ContextSelection.CREATOR.createFromParcel(source),
                    source.readInt() != 0,
                    source.readInt(),
                    source.readInt())
        }

        override fun newArray(size: Int): Array<ContextualEditSession?> {
            return arrayOfNulls(size)
        }

    }
}
