/*
 * Names the deck preview actions. Each action's single payload has the type of one CallaTraState
 * field: flags, error text, decks, comments, vendor, collection or highlighted comment id.
 * ImportedDeckOpened carries no payload.
 */
package app.callatra

import app.collection.CollectionCounts
import app.comment.Comment
import app.pricing.PriceSource
import app.ui.base.UiAction
import deck.Deck
import deck.Deck2

sealed class DeckAction : UiAction {
    class LoadingChanged(@JvmField val loading: Boolean) : DeckAction()
    class ImportingChanged(@JvmField val importing: Boolean) : DeckAction()
    class Error(@JvmField val description: String) : DeckAction()
    class ImportedDeckLoaded(@JvmField val importedDeck: Deck) : DeckAction()
    /**
     * The builder was opened for the imported deck, so it is not opened again.
     */
    object ImportedDeckOpened : DeckAction()
    class DeckLoaded(@JvmField val deck: Deck2) : DeckAction()
    class CommentsLoaded(@JvmField val comments: List<Comment>) : DeckAction()
    class VendorChanged(@JvmField val vendor: PriceSource) : DeckAction()
    class CollectionLoaded(@JvmField val collection: CollectionCounts) : DeckAction()
    class CommentHighlight(@JvmField val commentId: String) : DeckAction()
}
