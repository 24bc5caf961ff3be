/*
 * Holds the UI state for choosing decks for a card: the card, loading and submission flags, the
 * deck section, the available decks, a selection map keyed by string, and an active deck. It is
 * Parcelable, so it can be written to a Parcel and rebuilt from one. The Parcel constructor must
 * read fields in exactly the order writeToParcel writes them: card flag and card, three booleans,
 * section name, deck count and decks, selection count and entries, then active deck flag and deck.
 */
package app.deck4

import android.os.Parcel
import android.os.Parcelable
import app.cards.Card
import app.ui.base.UiState
import calculator.player.ParcelUtils
import deck.Deck
import deck.format.DeckSection

data class DeckState(
    val card: Card? = null,
    val isLoading: Boolean = true,
    val isSubmitting: Boolean = false,
    val isSubmitted: Boolean = false,
    val deckType: DeckSection = DeckSection.MAIN,
    val decks: List<Deck> = listOf(),
    val selection: Map<String, Boolean> = mapOf(),
    val activeDeck: Deck? = null
) : UiState, Parcelable {

    /**
     * Prints the card's name instead of the whole card and the number of decks instead of the
     * list, and leaves out activeDeck.
     */
    override fun toString(): String {
        return """
                State(
                    card=${card?.cardName}, 
                    isLoading=$isLoading, 
                    isSubmitting=$isSubmitting, 
                    isSubmitted=$isSubmitted, 
                    deckType=$deckType, 
                    decks=${decks.size}, 
                    selection=$selection
                )
            """.trimIndent()
    }

    /**
     * Each int read here is a 1/0 flag or a count written by writeToParcel, so adding, removing or
     * reordering a field must be done in both places or every later value is misread.
     */
    constructor(parcel: Parcel): this(
        card =  if (parcel.readInt() != 0) Card.CREATOR.createFromParcel(parcel) else null,
        isLoading = parcel.readInt() != 0,
        isSubmitting = parcel.readInt() != 0,
        isSubmitted = parcel.readInt() != 0,
        deckType = DeckSection.valueOf(parcel.readString()!!),
        decks = parcel.readInt().let { size ->
            ArrayList<Deck>(size).apply {
                // The size read just above comes from the count written before the decks, so a
                // size of 0 gives an empty list.
                repeat(size) {
                    add(Deck.CREATOR.createFromParcel(parcel))
                }
            }
        },
        selection = parcel.readInt().let { size ->
            LinkedHashMap<String, Boolean>(size).apply {
                // LinkedHashMap keeps the entries in the order they were written.
                repeat(size) {
                    put(parcel.readString()!!, parcel.readInt() != 0)
                }
            }
        },
        activeDeck = if (parcel.readInt() != 0) Deck.CREATOR.createFromParcel(parcel) else null
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A nullable object is preceded by a 1 when present and a 0 when null, matching the checks the
     * constructor makes before calling createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (card != null) {
            parcel.writeInt(1)
            card.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeInt(if (isLoading) 1 else 0)
        parcel.writeInt(if (isSubmitting) 1 else 0)
        parcel.writeInt(if (isSubmitted) 1 else 0)
        // The section is stored by its enum name, and DeckSection.valueOf throws
        // IllegalArgumentException when reading a name that no constant has.
        parcel.writeString(deckType.name)

        // The constructor reads an int count before the decks, so this call must leave one there
        // ahead of the elements.
        val iterator = ParcelUtils.writeSizeAndIterate(decks, parcel)
        while (iterator.hasNext()) {
            (iterator.next() as Deck).writeToParcel(parcel, 0)
        }

        parcel.writeInt(selection.size)
        selection.forEach {
            parcel.writeString(it.key)
            parcel.writeInt(if (it.value) 1 else 0)
        }

        if (activeDeck != null) {
            parcel.writeInt(1)
            activeDeck.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * Android looks up a Parcelable's static CREATOR field, which is why the companion object has
     * this name.
     */
    companion object CREATOR : Parcelable.Creator<DeckState> {
        override fun createFromParcel(parcel: Parcel) =
            DeckState(parcel)

        override fun newArray(size: Int) =
            arrayOfNulls<DeckState>(size)
    }
}
