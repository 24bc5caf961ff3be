/*
 * Stacking key that puts cards sharing a card name together.
 */
package app.extensions

import app.cards.Card

internal object StackNameSelector : (Card) -> String {
  override fun invoke(card: Card): String {
    return card.cardName
  }
}
