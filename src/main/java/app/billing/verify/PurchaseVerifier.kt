package app.billing.verify

import androidx.fragment.app.l0_2
import com.android.billingclient.api.Purchase
import com.google.android.gms.common.internal.Preconditions
import com.google.firebase.functions.FirebaseFunctionsException
import app.tasks.await
import ia.FirebaseFunctions
import ia.FunctionsComponent
import java.io.IOException
import p8.FirebaseApp
import logging.Logger2
import vi.CoroutineLauncher
import vi.DispatcherHolder
import app.share.Result2

class PurchaseVerifier : PurchaseValidator {

    override suspend fun verifyPurchase(
        purchase: Purchase
    ): Result2<Purchase> {
        return CoroutineLauncher.withContext(DispatcherHolder.dispatcher) {
            try {

                val data = hashMapOf(
                    "sku" to purchase.b(),
                    "purchase_token" to purchase.a(),
                    "package_name" to "com.example.app"
                )

                // Looks up the Functions instance for the default region, creating it on first use
                val app = FirebaseApp.c()
                Preconditions.checkNotNull(app, "You must call FirebaseApp.initializeApp first.")
                app.a()
                val component = app.d.a(FunctionsComponent::class.java)
                Preconditions.checkNotNull(component, "Functions component does not exist.")
                // The lookup and insert run under the component's lock so that concurrent callers
                // share one instance per region instead of each creating and storing their own.
                val functions = synchronized(component) {
                    var instance = component.instances["us-central1"]
                    val componentApp = component.app
                    componentApp.a()
                    val projectId = componentApp.c.g
                    // The instance is created at most once per region key and reused on later
                    // calls.
                    if (instance == null) {
                        instance = FirebaseFunctions(
                            component.app,
                            component.context,
                            projectId,
                            "us-central1",
                            component.contextProvider
                        )
                        component.instances["us-central1"] = instance
                    }
                    instance
                }

                val result = l0_2(functions, "verifyPurchase")
                    .s(data)
                    .await()

                val map = result.data as? Map<String, Any>

                // Only an explicit Boolean true under "isValid" counts as valid. Non-map data, a
                // missing key, false, or a non-Boolean value such as the string "true" all produce
                // the same failure result.
                return@withContext if (map != null && map.containsKey("isValid") && map["isValid"] as? Boolean == true) {
                    Result2<Purchase>(purchase)
                } else {
                    Result2<Purchase>(Result2.Failure2(IOException("Unable to validate your purchase")))
                }


            } catch (e: FirebaseFunctionsException) {
                // Only FirebaseFunctionsException is turned into a failure result. Any other
                // exception propagates out of verifyPurchase.
                Logger2.d(e, "Error verifying purchase")
                return@withContext Result2<Purchase>(Result2.Failure2(e))
            }
        }
    }
}
