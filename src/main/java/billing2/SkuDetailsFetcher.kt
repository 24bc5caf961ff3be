package billing2

import billingapi.SkuDetailsListener
import billingapi.SkuDetailsParams
import billingapi.SkuDetailsResult
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.CompletableDeferred

class SkuDetailsFetcher(private val skus: Array<String>) {
    suspend fun fetch(client: BillingClient): List<SkuDetails> {
        val params = SkuDetailsParams().apply {
            skuType = BillingClient.SkuType.SUBS
            skusList = ArrayList(skus.asList())
        }

        // Wait for the async query callback to complete the deferred result
        val deferred = CompletableDeferred<SkuDetailsResult>()
        // The listener completes the deferred from the async callback, so await suspends until the
        // query answers.
        client.querySkuDetailsAsync(params, SkuDetailsListener(deferred))
        val skuDetailsResult = deferred.await()

        // Any response code other than OK becomes a BillingResultException instead of a partial
        // result.
        if (skuDetailsResult.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            throw BillingException.BillingResultException(skuDetailsResult.billingResult)
        }

        // A null details list is returned as an empty list.
        return skuDetailsResult.skuDetailsList ?: emptyList()
    }
}
