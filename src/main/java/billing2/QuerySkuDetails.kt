package billing2

import billing2.BillingErrors.BillingResultException
import billingapi.SkuDetailsDeferredListener
import billingapi.SkuDetailsParams
import billingapi.SkuDetailsResult
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import coroutines.CompletableDeferred

/**
 * Queries the details of the given in-app SKUs.
 */
class QuerySkuDetails(private val skus: Array<String>) : suspend (BillingClient) -> List<SkuDetails> {
    /**
     * Throws BillingResultException when the response code is not OK. A missing details list
     * becomes an empty list.
     */
    override suspend fun invoke(client: BillingClient): List<SkuDetails> {
        val params = SkuDetailsParams().apply {
            skuType = BillingClient.SkuType.INAPP
            skusList = ArrayList(skus.asList())
        }
        val result = CompletableDeferred<SkuDetailsResult>(null)
        // The listener completes the deferred with the query result
        client.querySkuDetailsAsync(params, SkuDetailsDeferredListener(result))
        // Suspends until the listener completes the deferred.
        val (billingResult, skuDetails) = result.await()
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK)
            throw BillingResultException(
                billingResult
            )
        return skuDetails ?: emptyList()
    }
}
