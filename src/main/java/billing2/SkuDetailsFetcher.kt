/*
 * Queries subscription details for a fixed set of SKU ids and turns the callback-based query into
 * a suspending call. A CompletableDeferred carries the callback's result back to the waiting
 * coroutine. A non-OK response throws BillingResultException.
 */
package billing2

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import kotlinx.coroutines.CompletableDeferred

class SkuDetailsFetcher(private val skus: Array<String>) : suspend (BillingClient) -> List<SkuDetails> {
    override suspend fun invoke(client: BillingClient): List<SkuDetails> {
        val params = SkuDetailsParams.newBuilder()
            .setType(BillingClient.SkuType.SUBS)
            .setSkusList(ArrayList(skus.asList()))
            .build()

        // Wait for the async query callback to complete the deferred result
        val deferred = CompletableDeferred<SkuDetailsResult>()
        // The listener completes the deferred with both the response and the list, so the code
        // below can check the response code before using the list.
        client.querySkuDetailsAsync(params, SkuDetailsResponseListener { billingResult, list -> deferred.complete(SkuDetailsResult(billingResult, list)) })
        val skuDetailsResult = deferred.await()

        if (skuDetailsResult.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            throw BillingException.BillingResultException(skuDetailsResult.billingResult)
        }

        // A missing list becomes an empty list, so callers never receive null.
        return skuDetailsResult.skuDetailsList ?: emptyList()
    }
}
