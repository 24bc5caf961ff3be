/*
 * Stacking key that puts cards sharing a card id together.
 */
package app.extensions

import app.cards.Card

internal object StackIdSelector : (Card) -> Long {
  override fun invoke(card: Card): Long {
    return card.cardId
  }
}
