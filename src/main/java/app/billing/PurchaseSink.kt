package app.billing

import com.android.billingclient.api.Purchase

/** Where purchases turn into what the user may use. */
interface PurchaseSink {
    fun hasEntitlement(sku: String): Boolean

    suspend fun grant(sku: String)

    /** Keeps only the entitlements that [purchases] still pay for. */
    suspend fun syncPurchases(purchases: List<Purchase>)
}
