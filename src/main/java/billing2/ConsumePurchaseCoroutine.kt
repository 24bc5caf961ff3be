/*
 * Consumes one purchase through a BillingClient and returns the consumed token as a Result2. The
 * callback from consumeAsync completes a CompletableDeferred, and awaiting it suspends the caller
 * until the billing library answers.
 */
package billing2

import app.share.Result2
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CompletableDeferred

internal class ConsumePurchaseCoroutine(private val purchase: Purchase) : suspend (BillingClient) -> Result2<String> {

    override suspend fun invoke(client: BillingClient): Result2<String> {
        // A purchase with no token throws instead of returning a failed Result2.
        val purchaseToken = purchase.purchaseToken
            ?: throw IllegalArgumentException("Purchase token must be set")
        val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()
        val result = CompletableDeferred<Pair<BillingResult, String?>>()
        // The callback may run on another thread; complete hands its pair to the coroutine
        // suspended in await below.
        client.consumeAsync(consumeParams) { billingResult, token -> result.complete(billingResult to token) }
        val (billingResult, token) = result.await()
        // 0 is the billing library's OK response code
        return if (billingResult.responseCode == 0 && token != null ) {
            Result2.success(token)
        } else {
            Result2.failure(BillingException.BillingResultException(billingResult))
        }
    }
}
