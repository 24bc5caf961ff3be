package billing2

import android.app.Activity
import billingapi.BillingFlowParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import app.events.Analytics
import app.events.ViewEvent
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withTimeout
import app.share.getOrThrow

class PurchaseFlow(
    private val billingClientWrapper: BillingClientWrapper,
    private val productType: ProductType,
    private val activity: Activity,
) {
    suspend fun purchase(client: BillingClient): Purchase? {
        // A product without cached details fails with ItemNotFoundException carrying its sku.
        val skuDetails = billingClientWrapper.getSkuDetails(productType) ?: throw BillingException.ItemNotFoundException(productType.sku)

        // Validate the SKU list before building the flow params
        val skuDetailsList = ArrayList<SkuDetails>()
        skuDetailsList.add(skuDetails)
        if (skuDetailsList.isEmpty()) {
            throw IllegalArgumentException("SkuDetails must be provided.")
        }
        for (details in skuDetailsList) {
            if (details == null) {
                throw IllegalArgumentException("SKU cannot be null.")
            }
        }
        if (skuDetailsList.size > 1) {
            val firstDetails = skuDetailsList[0]
            val skuType = firstDetails.type
            for (details in skuDetailsList) {
                // Entries of type "play_pass_subs" are exempt from the same-type and same-c()
                // checks.
                if (skuType != "play_pass_subs" && details.type != "play_pass_subs" && skuType != details.type) {
                    throw IllegalArgumentException("SKUs should have the same type.")
                }
            }
            val packageName = firstDetails.c()
            for (details in skuDetailsList) {
                if (skuType != "play_pass_subs" && details.type != "play_pass_subs" && packageName != details.c()) {
                    throw IllegalArgumentException("All SKUs must have the same package name.")
                }
            }
        }

        val billingFlowParams = BillingFlowParams().apply {
            // hasPackageName is true only when the first entry's c() is non-empty.
            hasPackageName = skuDetailsList[0].c().isNotEmpty()
            accountId = null
            oldSkuPurchaseToken = null
            profileId = null
            oldSku = null
            prorationMode = 0
            this.skuDetailsList = skuDetailsList
            vrPurchaseFlow = false
        }

        // Converts micros to whole units, for example 4_990_000 becomes 4.99.
        val price = skuDetails.priceAmountMicros / 1_000_000.0
        val sku = productType.sku
        val currencyCode = skuDetails.priceCurrencyCode ?: ""
        Analytics.track(ViewEvent.Purchase.StartedPurchase(sku, price, currencyCode))

        // The launch and the wait for its result share one 120-second limit; exceeding it throws
        // TimeoutCancellationException.
        return withTimeout(120_000) {
            val result = billingClientWrapper.purchasesChannel.asFlow()
                .onStart {
                    // Launching inside onStart means a non-OK launch throws before any result is
                    // awaited.
                    val billingResult = client.launchBillingFlow(activity, billingFlowParams)
                    if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                        throw BillingException.BillingResultException(billingResult)
                    }
                }
                .first()
            if (!result.isSuccess) {
                throw result.exceptionOrNull() ?: BillingException.UnknownBillingException()
            }
            // Completed is tracked on any successful result, even when no purchase matches this
            // sku.
            Analytics.track(ViewEvent.Purchase.CompletedPurchase(sku, price, currencyCode))
            result.getOrThrow().firstOrNull { it.sku == productType.sku }
        }
    }
}
