/*
 * Picks the card out of the state for the card LiveData, and returns null when no card is loaded.
 */
package com.fenbevex.app.arch.ui.features.carddetail.page

import androidx.arch.core.util.Function
import app.carddetail2.CardDetailState
import app.cards.Card

internal class ExtractCardMapper() : Function<CardDetailState, Card?> {
    override fun apply(input: CardDetailState): Card? {
        return input.card
    }
}
