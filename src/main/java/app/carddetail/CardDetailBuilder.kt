/*
 * Collects what the card detail screen should show, either whole Card objects or only their ids,
 * plus an optional deck and its section, and turns it into an Intent for CardDetailActivity.
 * Callers set fields or call setCards, setCardIds and setDeck before buildIntent. setCards
 * switches to ids above 200 cards, and buildIntent switches to ids when the parceled intent
 * exceeds one million bytes.
 */
package app.carddetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import app.cards.Card
import app.events.Analytics
import app.events.ViewEvent
import com.gu.toolargetool.TooLargeTool
import com.fenbevex.app.arch.ui.features.carddetail.CardDetailActivity
import deck.Deck
import deck.format.DeckSection
import logging.Logger2 as Logger

class CardDetailBuilder {

    /**
     * This is the id path, set directly or through setCardIds. buildIntent writes id extras
     * whenever it is non-null, and the Card path sets it when it falls back to ids.
     */
    var cardId: Long? = null
    var card: Card? = null

    var cards: List<Card>? = null
    var cardIds: List<Long>? = null

    var deckType: DeckSection = DeckSection.MAIN
    var deck: Deck? = null

    fun buildIntent(context: Context): Intent {
        val intent = Intent(context, CardDetailActivity::class.java)

        val cardId = cardId
        if (cardId != null) {
            putCardIdExtras(intent)
            putDeckExtras(intent)
            Analytics.track(ViewEvent.CardEvents.Card("$cardId"))
        }

        val card = card
        if (card != null) {
            val cards = cards ?: listOf(card)
            // This is the card's position in the list, e.g. 1 when card is the second of three;
            // indexOf gives -1 if a caller-supplied list lacks card.
            val initialIndex = cards.indexOf(card)

            intent.putExtra("CardDetailActivity.Cards", ArrayList(cards))
            intent.putExtra("CardDetailActivity.InitialIndex", initialIndex)
            putDeckExtras(intent)

            Analytics.track(ViewEvent.CardEvents.Card("${card.cardId}"))

            // Measure the intent by writing it to a parcel
            val parcel = Parcel.obtain()
            // Writing to a Parcel serializes the intent, so dataSize gives its size in bytes;
            // recycle then returns the parcel to the pool.
            intent.writeToParcel(parcel, 0)
            val intentSize = parcel.dataSize()
            parcel.recycle()

            // Maximum intent data size in bytes
            val maxSize = 1 * 1000 * 1000

            if (intentSize > maxSize) {

                TooLargeTool.logBundleBreakdown("TooLargeTool", intent.extras!!)
                Logger.i("Card Detail intent is too large, reducing to ids")
                // Clearing all extras also removes the deck extras, so putDeckExtras has to be
                // called again below.
                intent.replaceExtras(null as Bundle?)

                // These assignments change the builder's own state, so a later buildIntent on the
                // same builder also writes id extras.
                this.cardId = card.cardId
                cardIds = this.cards?.map { it.cardId }

                putCardIdExtras(intent)
                putDeckExtras(intent)
            }
        }

        return intent
    }

    /**
     * Stores the Card list, or only ids when there are more than 200 cards. For example, with 250
     * cards, card is cleared, so buildIntent takes only the id path with 250 ids.
     */
    fun setCards(card: Card, cards: List<Card>?) {

        this.card = card

        // If cards is null or empty, create a cards list with just the current card.
        if (cards == null || cards.isEmpty()) {
            this.cards = listOf(card)
        } else if (cards.size > 200) {

            // If there are too many cards to pass via intent, pass ids instead.
            Logger.i("Too many cards to pass to detail page, reducing to ids(longs)")
            this.card = null

            setCardIds(
                cardId = card.cardId,
                cardIds = cards.map { it.cardId }
            )

        } else {

            // Otherwise, set cards
            this.cards = cards
        }
    }

    fun setDeck(deck: Deck?, type: DeckSection) {
        this.deck = deck
        this.deckType = type
    }

    /**
     * A null or empty list becomes [cardId], so putCardIdExtras finds it at index 0.
     */
    fun setCardIds(cardId: Long, cardIds: List<Long>?) {
        this.cardId = cardId

        // If cardIds is null or empty, create a cards list with just the current card.
        if (cardIds == null || cardIds.isEmpty()) {
            this.cardIds = listOf(cardId)
        } else {
            // Otherwise, set card ids
            this.cardIds = cardIds
        }
    }

    fun putDeckExtras(intent: Intent) {
        intent.putExtra("CardDetailActivity.Deck.Type", deckType.name)
        deck?.let { intent.putExtra("CardDetailActivity.Deck", it) }
    }

    fun putCardIdExtras(intent: Intent) {
        // Requires cardId to be set. With no list the ids are just [cardId], giving initial index
        // 0.
        val cardIds = cardIds ?: listOf(cardId!!)
        val initialIndex = cardIds.indexOf(cardId!!)

        intent.putExtra("CardDetailActivity.CardIds", cardIds.toLongArray())
        intent.putExtra("CardDetailActivity.InitialIndex", initialIndex)
    }
}
