/*
 * Pairs one card, with its images and sets, with a count and a deck section.
 */
package com.fenbevex.app.arch.data.database.relations

import deck.format.DeckSection

data class StackedCards(
        var count : Int,
        var deckType : DeckSection,
        var card : CardWithData)
