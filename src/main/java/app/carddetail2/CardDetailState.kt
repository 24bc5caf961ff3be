/*
 * Holds the card detail screen's state as a parcelable data class. Only the six constructor fields
 * are written to the parcel; the collection and the three card lists are mutable extras left out
 * of it. The generated copy only carries constructor fields, so copyState rebuilds the object and
 * reassigns the extras, which keeps them across updates.
 */
package app.carddetail2

import android.os.Parcelable
import app.cards.Card
import app.cards.SimilarCard as SimilarCard2
import app.collection.CollectionCounts
import app.ui.base.UiState
import deck.Deck
import deck.format.DeckSection
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CardDetailState(
    val isLoading: Boolean = false,
    val error: Int? = null,
    val card: Card? = null,
    val cardId: Long? = null,
    val deck: Deck? = null,
    val deckType: DeckSection = DeckSection.MAIN,
) : UiState, Parcelable {

    /**
     * Skipped when parcelling, so after a restore this is null and the lists below are empty until
     * set again. Being outside the constructor, these four fields are also ignored by the
     * generated equals and hashCode.
     */
    @IgnoredOnParcel
    var collection: CollectionCounts? = null

    @IgnoredOnParcel
    var alternateArtwork: List<Card.Image2> = emptyList()

    @IgnoredOnParcel
    var similarCards: List<SimilarCard2> = emptyList()

    @IgnoredOnParcel
    var counterCards: List<Card> = emptyList()

    /** Copies the state, including the properties that are not parcelled. */
    fun copyState(
        isLoading: Boolean = this.isLoading,
        error: Int? = this.error,
        card: Card? = this.card,
        cardId: Long? = this.cardId,
        deck: Deck? = this.deck,
        deckType: DeckSection = this.deckType,
        collection: CollectionCounts? = this.collection,
        alternateArtwork: List<Card.Image2> = this.alternateArtwork,
        similarCards: List<SimilarCard2> = this.similarCards,
        counterCards: List<Card> = this.counterCards,
    ): CardDetailState {
        // The constructor sets only the parcelled fields. The four extras must be assigned
        // afterwards, or the new state would fall back to a null collection and empty lists.
        val state = CardDetailState(isLoading, error, card, cardId, deck, deckType)
        state.collection = collection
        state.alternateArtwork = alternateArtwork
        state.similarCards = similarCards
        state.counterCards = counterCards
        return state
    }

    /**
     * Prints sizes instead of contents for the collection and lists, which keeps a logged state
     * with many cards short; a null collection prints as null.
     */
    override fun toString(): String {
        return "State(isLoading=$isLoading, error=$error, card=$card, cardId=$cardId, " +
            "collection=${collection?.counts?.size}, deck=$deck, deckType=$deckType, " +
            "alternateArtwork=${alternateArtwork.size}, similarCards=${similarCards.size}, " +
            "counterCards=${counterCards.size})"
    }
}
