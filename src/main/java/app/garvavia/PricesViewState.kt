/*
 * A sealed set of UI actions for the prices screen: a loading marker, a chosen vendor, a loaded
 * price list and a chosen sort order.
 */
package app.garvavia

import app.cards.MarketPrice2
import app.pricing.PriceSource
import app.ui.base.UiAction
import com.fenbevex.app.arch.ui.features.carddetail.prices.SortOrder

sealed class PricesViewState : UiAction {

    object LoadingState : PricesViewState()

    class VendorSelected(val vendor: PriceSource): PricesViewState()

    class PricesLoaded(val prices: List<MarketPrice2>): PricesViewState()

    class SortSelected(val sort: SortOrder): PricesViewState()

}
