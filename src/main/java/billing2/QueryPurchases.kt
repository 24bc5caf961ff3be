package billing2

import app.share.Result2
import billing2.BillingException.BillingResultException
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase

/**
 * Reads the in-app purchases and the subscriptions, returning a failure inside the result instead
 * of throwing.
 */
class QueryPurchases : suspend (BillingClient) -> Result2<List<Purchase>> {


    override suspend fun invoke(client: BillingClient): Result2<List<Purchase>> {


        // Both kinds, so a restore sees the premium subscriptions it keeps or revokes.
        val results = listOf(BillingClient.SkuType.INAPP, BillingClient.SkuType.SUBS).map { client.queryPurchases(it) }
        val result = results.firstOrNull { it.billingResult.responseCode != BillingClient.BillingResponseCode.OK } ?: results[0]

        return if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK)
            // An OK result without a purchase list yields an empty success.
            Result2<List<Purchase>>(results.flatMap { it.purchasesList ?: emptyList() })
        else {
            Result2(
                Result2.Failure2(
                    BillingResultException(
                        result.billingResult
                    )
                )
            )
        }
    }

}
