/*
 * Sends a vendor-change action to the view model for the chosen price source, then reports it
 * handled.
 */
package app.callatra

import app.pricing.PriceSource
import com.fenbevex.app.arch.ui.features.preview.CallaTraViewModel

internal class ChangeVendorReference(private val model: CallaTraViewModel): (PriceSource) -> Boolean {
  override fun invoke(vendor: PriceSource): Boolean {
    model.send(DeckAction.VendorChanged(vendor))
    return true
  }
}
