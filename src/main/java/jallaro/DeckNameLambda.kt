package jallaro

import deck.PublicDeck
import repository.CommentRepository

/**
 * The name is passed to handleDeckWithText unchanged, with no checks here.
 */
internal suspend fun CommentRepository.renameDeck(deck: PublicDeck, name: String) {
    handleDeckWithText(deck, name)
}
