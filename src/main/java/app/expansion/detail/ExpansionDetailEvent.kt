/*
 * Lists the actions the expansion detail screen sends as UiAction: loaded cards, a changed
 * collection, a selected card and a dismiss request.
 */
package app.expansion.detail

import app.collection.CollectionCounts
import model.ExpansionCard
import app.ui.base.UiAction

sealed class ExpansionDetailEvent : UiAction {

    internal class CardsLoaded(val cards: List<ExpansionCard>) : ExpansionDetailEvent()

    internal class CollectionChanged(val collection: CollectionCounts) : ExpansionDetailEvent()

    internal class CardSelected(val card: ExpansionCard) : ExpansionDetailEvent()

    internal object Dismiss : ExpansionDetailEvent()

}
