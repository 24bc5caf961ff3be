package billing2

import app.share.Result2
import billing2.BillingErrors.BillingResultException
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase

/**
 * Reads the in-app purchases, returning a failure inside the result instead of throwing.
 */
class QueryPurchases : suspend (BillingClient) -> Result2<List<Purchase>> {


    override suspend fun invoke(client: BillingClient): Result2<List<Purchase>> {


        val result = client.queryPurchases(
            BillingClient.SkuType.INAPP
        )



        return if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK)
            // An OK result without a purchase list yields an empty success.
            Result2<List<Purchase>>(result.purchasesList ?: emptyList())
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
