/*
 * Pairs a deck section with a card and makes the pair Parcelable, so it can be carried in a Bundle
 * or Intent.
 */
package app.deckbuilder.ui

import android.os.Parcel
import android.os.Parcelable
import app.cards.Card
import deck.format.DeckSection

data class ContextSelection(val deckType: DeckSection, val card: Card) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The section is stored by enum name, and createFromParcel restores it with valueOf, which
        // throws if the name no longer matches a DeckSection constant.
        dest.writeString(deckType.name)
        card.writeToParcel(dest, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContextSelection> {

        override fun createFromParcel(source: Parcel): ContextSelection {
            // Reads back in the order writeToParcel wrote: first the section name, then the card's
            // own parcel data.
            return ContextSelection(DeckSection.valueOf(source.readString()!!), Card.CREATOR.createFromParcel(source))
        }

        override fun newArray(size: Int): Array<ContextSelection?> {
            return arrayOfNulls(size)
        }

    }
}
