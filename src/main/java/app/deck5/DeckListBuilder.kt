package app.deck5

import app.deck4.DeckState
import app.jallabex.JallaBexItem
import app.share.ListBuilder

/**
 * Fills a list builder with the add-to-deck rows of [DeckListMapper] for the state.
 */
fun DeckListBuilder(state: DeckState): ListBuilder<JallaBexItem>.() -> Unit = { addAll(DeckListMapper(state)) }
