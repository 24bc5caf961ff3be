/*
 * Checks a Play purchase through a server-side callable function and wraps the outcome in a
 * Result2. On the IO dispatcher, the purchase's sku and token are sent to the function. The
 * purchase is returned as a success only when the reply map holds isValid set to true.
 */
package app.billing.verify

import app.share.Result2
import billing2.sku
import com.android.billingclient.api.Purchase
import com.google.firebase.functions.FirebaseFunctionsException
import com.google.firebase.functions.ktx.functions
import com.google.firebase.ktx.Firebase
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import logging.Logger2

class PurchaseVerifier : PurchaseValidator {

    override suspend fun validate(
        purchase: Purchase
    ): Result2<Purchase> {
        return withContext(Dispatchers.IO) {
            try {

                val data = hashMapOf(
                    "sku" to purchase.sku,
                    "purchase_token" to purchase.purchaseToken,
                    "package_name" to "com.fenbevex.app"
                )

                val result = Firebase.functions("us-central1")
                    .getHttpsCallable("verifyPurchase")
                    .call(data)
                    .await()

                // A reply that is not a map becomes null and counts as invalid rather than
                // throwing.
                val map = result.data as? Map<String, Any>

                // A missing key, a non-Boolean value or false all take the failure branch.
                return@withContext if (map != null && map.containsKey("isValid") && map["isValid"] as? Boolean == true) {
                    Result2<Purchase>(purchase)
                } else {
                    Result2<Purchase>(Result2.Failure2(IOException("Unable to validate your purchase")))
                }


            } catch (e: FirebaseFunctionsException) {
                // Only function errors are caught here; any other exception propagates out of
                // validate to the caller.
                Logger2.d(e, "Error verifying purchase")
                return@withContext Result2<Purchase>(Result2.Failure2(e))
            }
        }
    }
}
