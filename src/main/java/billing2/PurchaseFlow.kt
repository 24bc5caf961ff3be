/*
 * Runs one purchase of the given product on the supplied BillingClient. It looks up the product's
 * SKU details through the wrapper, tracks a start event and launches the billing screen. It then
 * suspends until the wrapper's purchases channel yields a result, waiting at most two minutes, and
 * returns the matching purchase.
 */
package billing2

import android.app.Activity
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import app.events.Analytics
import app.events.ViewEvent
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withTimeout
import app.share.getOrThrow

class PurchaseFlow(
    private val billingClientWrapper: BillingClientWrapper,
    private val productType: ProductType,
    private val activity: Activity,
) : suspend (BillingClient) -> Purchase? {
    override suspend fun invoke(client: BillingClient): Purchase? {
        // With no SKU details for this product, the purchase is refused before any event is
        // tracked or any screen is shown.
        val skuDetails = billingClientWrapper.getSkuDetails(productType) ?: throw BillingException.ItemNotFoundException(productType.sku)

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetails)
            .build()

        // The price is stored in micros, so 4_990_000 becomes 4.99.
        val price = skuDetails.priceAmountMicros / 1_000_000.0
        val sku = productType.sku
        val currencyCode = skuDetails.priceCurrencyCode ?: ""
        Analytics.track(ViewEvent.Purchase.StartedPurchase(sku, price, currencyCode))

        // After 120 seconds without a channel result, withTimeout cancels the wait and throws
        // TimeoutCancellationException.
        return withTimeout(120_000) {
            val result = billingClientWrapper.purchasesChannel.receiveAsFlow()
                .onStart {
                    // The billing screen is launched only once first() starts collecting. A non-OK
                    // launch response throws here, ending the wait at once.
                    val billingResult = client.launchBillingFlow(activity, billingFlowParams)
                    if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                        throw BillingException.BillingResultException(billingResult)
                    }
                }
                .first()
            // A failed result rethrows its own exception, or UnknownBillingException when it
            // carries none.
            if (!result.isSuccess) {
                throw result.exceptionOrNull() ?: BillingException.UnknownBillingException()
            }
            Analytics.track(ViewEvent.Purchase.CompletedPurchase(sku, price, currencyCode))
            // Returns null when no purchase in the result has this product's SKU, even though
            // completion was already tracked.
            result.getOrThrow().firstOrNull { it.sku == productType.sku }
        }
    }
}
