/*
 * Sealed set of editor events, each carrying only the value it changes, so a when over Action can
 * cover every case without an else branch.
 */
package deck.format

import app.cards.Card

sealed class Action {
    class NameChanged(val name: String) : Action()
    class DescriptionChanged(val description: String) : Action()
    class ToggleChanged(val enabled: Boolean): Action()
    class FormatChanged(val format: CardFormat): Action()
    class CardSelected(val card: Card): Action()
    class TagAdded(val tag: String): Action()
    class TagRemoved(val tag: String): Action()
    /**
     * Adding and removing name the DeckSection the card goes into or leaves.
     */
    class CardAdded(val card: Card, val type: DeckSection): Action()
    class CardRemoved(val card: Card, val type: DeckSection): Action()
}
