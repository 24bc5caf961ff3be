/*
 * Declares the two UI actions of the card editor: a chosen expansion card, or chosen collection
 * counts.
 */
package expansions.cardeditor

import app.collection.CollectionCounts
import model.ExpansionCard as ExpansionCard2
import app.ui.base.UiAction

sealed class EditorEvent : UiAction {
    class CardSelected(val card: ExpansionCard2) : EditorEvent()
    class CollectionSelected(val collection: CollectionCounts) : EditorEvent()
}
