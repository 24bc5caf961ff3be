package app.state

import deckbuilder.BuilderState
import extensions.stackCards
import deck.format.Price
import kotlin.math.min

object PriceStateMapper : (BuilderState) -> Price? {

	override operator fun invoke(state: BuilderState): Price? {
		// Returns null when there is no deck.
		state.deck?.apply {
			val vendor = state.vendor
			val totalPrice = cards().sumOf { it.prices?.getPrice(vendor) ?: 0.0 }
			val collectionDiscount = state.collection?.let { collection ->
				cards().stackCards(collection).sumOf {
					// Only copies both in the deck and collected are discounted, so 3 in the deck
					// with 5 collected discounts 3.
					val collected = it.collected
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
