/*
 * Turns one deck section into builder list items. Cards are stacked, bucketed by CardGroup and
 * sorted, and each group gets a header with its copy total before its cards. A missing deck or
 * section gives an empty list.
 */
package app.state

import builder.BuilderItem
import builder.CardGroup
import app.cards.StackedCard
import app.deckbuilder.ui.DeckBuilderState as BuilderState
import app.extensions.stack
import deck.format.DeckSection

class DeckGroupMapper(private val deckType: DeckSection) : (BuilderState) -> List<BuilderItem> {

	override operator fun invoke(state: BuilderState): List<BuilderItem> {
		val deck = state.deck
		// Collection data reaches stack only when the deck is in collection mode.
		val collection = if (deck != null && deck.collectionMode) state.collection else null
		val stackedCards = when (deckType) {
			DeckSection.MAIN -> deck?.main
			DeckSection.SIDE -> deck?.side
			DeckSection.EXTRA -> deck?.extra
		}?.stack(collection) ?: return emptyList()

		val stateContextual = state.contextSelection != null
		val deckGroups = run {
			val deckGroups = mutableMapOf<CardGroup, MutableList<StackedCard>>()
			stackedCards.forEach { stackedCard ->
				val type = stackedCard.card.cardType
				// A card goes to the first CardGroup whose types contain its type, otherwise to
				// OTHER.
				val group = CardGroup.values().firstOrNull { type in it.types } ?: CardGroup.OTHER
				deckGroups.getOrPut(group, { mutableListOf() }).add(stackedCard)
			}
			// Sorting with CardGroup's comparator keeps the group order the same on every call.
			deckGroups.toSortedMap(CardGroup)
		}
		return buildList {
			val selection = state.contextSelection
			for ((type, cards) in deckGroups) {
				val section = buildList {
					add(BuilderItem.HeaderItem(type.titleResId, cards.sumOf { it.count }))
					for (card in cards) {
						// A card is highlighted only when the selection is in this mapper's
						// section and has the same cardId.
						add(BuilderItem.CardItem(card, stateContextual, selection != null && selection.deckType == deckType && selection.card.cardId == card.card.cardId))
					}
				}
				addAll(section)
			}
		}
	}
}
