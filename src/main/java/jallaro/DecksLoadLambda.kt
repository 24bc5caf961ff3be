package jallaro

import deck.PublicDeck
import app.comment.CommentRepository

/**
 * This suspends, so it needs a coroutine; all work is done by clearDeckFlags.
 */
internal suspend fun CommentRepository.loadDecks(deck: PublicDeck) {
    clearDeckFlags(deck)
}
