package billing2

import billing2.BillingException.BillingResultException
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import kotlinx.coroutines.CompletableDeferred

/**
 * Queries the details of the given in-app SKUs.
 */
class QuerySkuDetails(private val skus: Array<String>) : suspend (BillingClient) -> List<SkuDetails> {
    /**
     * Throws BillingResultException when the response code is not OK. A missing details list
     * becomes an empty list.
     */
    override suspend fun invoke(client: BillingClient): List<SkuDetails> {
        val params = SkuDetailsParams.newBuilder()
            .setType(BillingClient.SkuType.INAPP)
            .setSkusList(ArrayList(skus.asList()))
            .build()
        val result = CompletableDeferred<SkuDetailsResult>()
        // The listener completes the deferred with the query result
        client.querySkuDetailsAsync(params, SkuDetailsResponseListener { billingResult, list -> result.complete(SkuDetailsResult(billingResult, list)) })
        // Suspends until the listener completes the deferred.
        val (billingResult, skuDetails) = result.await()
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK)
            throw BillingResultException(
                billingResult
            )
        return skuDetails ?: emptyList()
    }
}
