/*
 * Holds the card editor's screen state and writes it to a Parcel by hand. The companion reads the
 * fields back in exactly the order that writeToParcel writes them.
 */
package expansions.cardeditor

import android.os.Parcel
import android.os.Parcelable
import app.collection.CollectionCounts
import kotlinx.parcelize.parcelableCreator
import model.ExpansionCard as ExpansionCard2
import app.ui.base.UiState

data class EditorState(
    val isLoading: Boolean = true,
    val cardName: String = "",
    val card: ExpansionCard2? = null,
    val collection: CollectionCounts = CollectionCounts()
) : UiState, Parcelable {
    override fun describeContents(): Int = 0

    override fun toString(): String =
        "State(isLoading=$isLoading, cardName=$cardName, card=$card, collection=$collection)"

    /**
     * The order is isLoading as 1 or 0, cardName, a card-present flag, the card, then collection.
     * Any change here needs the same change in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isLoading) 1 else 0)
        parcel.writeString(cardName)
        // A 1 or 0 marker comes before the optional card so the reader knows whether card data
        // follows. With no card, the reader takes the next value as collection.
        if (card != null) {
            parcel.writeInt(1)
            card.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        collection.writeToParcel(parcel, 0)
    }

    companion object CREATOR : Parcelable.Creator<EditorState> {
        override fun createFromParcel(parcel: Parcel): EditorState {
            return EditorState(
                parcel.readInt() != 0,
                parcel.readString()!!,
                if (parcel.readInt() != 0) ExpansionCard2.CREATOR.createFromParcel(parcel) else null,
                parcelableCreator<CollectionCounts>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<EditorState?> {
            return arrayOfNulls(size)
        }
    }
}
