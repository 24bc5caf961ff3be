package jallaro

import deck.PublicDeck
import app.comment.CommentRepository

/**
 * The name is passed to moderateDeck unchanged, with no checks here.
 */
internal suspend fun CommentRepository.renameDeck(deck: PublicDeck, name: String) {
    moderateDeck(deck, name)
}
