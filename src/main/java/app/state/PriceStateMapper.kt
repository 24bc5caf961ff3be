/*
 * Prices every card in the deck for the state's vendor and, when a collection exists, the value of
 * the copies already owned. With no deck it returns null. Cards without prices count as 0.0.
 */
package app.state

import app.deckbuilder.ui.DeckBuilderState as BuilderState
import app.extensions.stack
import deck.format.Price
import kotlin.math.min

object PriceStateMapper : (BuilderState) -> Price? {

	override operator fun invoke(state: BuilderState): Price? {
		state.deck?.apply {
			val vendor = state.vendor
			val totalPrice = getAllCards().sumOf { it.prices?.getPrice(vendor) ?: 0.0 }
			val collectionDiscount = state.collection?.let { collection ->
				getAllCards().stack(collection).sumOf {
					val collected = it.collected
					// Owned copies count only up to the copies in the deck. For example, 3 owned
					// of a 2-copy card priced 1.5 gives 3.0.
					if (collected != null && collected > 0) {
						(it.card.prices?.getPrice(vendor) ?: 0.0) * min(collected, it.count)
					} else 0.0
				}
			}
			return Price(vendor, totalPrice, collectionDiscount)
		}
		return null
	}
}
