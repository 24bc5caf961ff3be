/*
 * Holds the deck preview screen state (loading and import flags, error text, deck, imported deck,
 * price vendor, comments and collection counts) and parcels it by hand. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order. Booleans go as ints and nullable nested
 * objects sit behind a 1/0 presence marker. The vendor is stored as its enum name, and comments as
 * a size followed by each item.
 */
package app.callatra

import android.os.Parcel
import android.os.Parcelable
import app.collection.CollectionCounts
import app.comment.Comment
import app.pricing.PriceSource
import app.ui.base.UiState
import calculator.player.ParcelUtils
import deck.Deck
import deck.Deck2
import kotlinx.parcelize.parcelableCreator

data class CallaTraState(
    val isLoading: Boolean = true,
    val isImporting: Boolean = false,
    val error: String? = null,
    val deck: Deck2? = null,
    val highlightedCommentId: String? = null,
    val importedDeck: Deck? = null,
    val vendor: PriceSource = PriceSource.TCGPLAYER,
    val comments: List<Comment> = emptyList(),
    val collection: CollectionCounts? = null
) : Parcelable, UiState {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the contract with createFromParcel, so adding or moving a write
     * without matching the read shifts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isLoading) 1 else 0)
        parcel.writeInt(if (isImporting) 1 else 0)
        parcel.writeString(error)
        parcel.writeParcelable(deck, flags)
        parcel.writeString(highlightedCommentId)
        // A 1 is followed by the deck's own fields and a 0 by nothing, which tells the reader
        // whether to call Deck.CREATOR.
        if (importedDeck != null) {
            parcel.writeInt(1)
            importedDeck.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // Stored by enum name, so renaming a PriceSource constant makes older parcels fail in
        // valueOf.
        parcel.writeString(vendor.name)
        // Writes the list size, then each comment in order
        for (item in ParcelUtils.writeSizeAndIterator(comments, parcel)) {
            (item as Comment).writeToParcel(parcel, 0)
        }
        if (collection != null) {
            parcel.writeInt(1)
            collection.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun toString(): String {
        return "State(" +
            "isLoading=$isLoading, " +
            "isImporting=$isImporting, " +
            "error=$error, " +
            "deck=$deck, " +
            "highlightedCommentId=$highlightedCommentId, " +
            "importedDeck=$importedDeck, " +
            "vendor=$vendor, " +
            "comments=$comments, " +
            "collection=$collection)"
    }

    companion object CREATOR : Parcelable.Creator<CallaTraState> {
        override fun createFromParcel(parcel: Parcel): CallaTraState {
            // Reads fields in the write order. For example, two comments arrive as 2 and then two
            // comment records, so List(2) calls the creator twice.
            return CallaTraState(
                isLoading = parcel.readInt() != 0,
                isImporting = parcel.readInt() != 0,
                error = parcel.readString(),
                deck = parcel.readParcelable(CallaTraState::class.java.classLoader),
                highlightedCommentId = parcel.readString(),
                importedDeck = if (parcel.readInt() != 0) Deck.CREATOR.createFromParcel(parcel) else null,
                vendor = PriceSource.valueOf(parcel.readString()!!),
                comments = List(parcel.readInt()) {
                    parcelableCreator<Comment>().createFromParcel(parcel)
                },
                collection = if (parcel.readInt() != 0) parcelableCreator<CollectionCounts>().createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<CallaTraState?> {
            return arrayOfNulls(size)
        }
    }
}
