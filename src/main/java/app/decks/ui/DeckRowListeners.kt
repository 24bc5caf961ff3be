package app.decks.ui

import android.view.View
import app.cards.StackedCard
import deck.ProDeckStub
import deck.PublicDeck

/**
 * Opens the row's public deck.
 */
class DeckClickListener(private val holder: DeckViewHolder.LargeDeckViewHolder, private val deck: PublicDeck) : View.OnClickListener {
    override fun onClick(v: View?) = holder.deckClicks(deck)
}

/**
 * Imports the row's public deck.
 */
class DeckImportListener(private val holder: DeckViewHolder.LargeDeckViewHolder, private val deck: PublicDeck) : View.OnClickListener {
    override fun onClick(v: View?) = holder.deckImportClicks(deck)
}

/**
 * Opens the row's pro deck.
 */
class ProDeckClickListener(private val holder: DeckViewHolder.ProDeckViewHolder, private val deck: ProDeckStub) : View.OnClickListener {
    override fun onClick(v: View?) = holder.deckClicks(deck)
}

/**
 * Imports the row's pro deck.
 */
class ProDeckImportListener(private val holder: DeckViewHolder.ProDeckViewHolder, private val deck: ProDeckStub) : View.OnClickListener {
    override fun onClick(v: View?) = holder.deckImportClicks(deck)
}

/**
 * The feed's arrows show the score only: a row's listener knows no deck, so votes are cast in the
 * deck's preview.
 */
object DownVoteClickListener : View.OnClickListener {
    override fun onClick(v: View?) = Unit
}

/**
 * See [DownVoteClickListener].
 */
object UpVoteClickListener : View.OnClickListener {
    override fun onClick(v: View?) = Unit
}

/**
 * Most copies first; ties keep the deck's order.
 */
class StackedCardComparator : Comparator<StackedCard> {
    override fun compare(a: StackedCard, b: StackedCard): Int = b.count.compareTo(a.count)
}
