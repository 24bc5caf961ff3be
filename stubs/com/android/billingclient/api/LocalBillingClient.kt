/*
 * Stand-in for Play Billing's side of the served billing client 4.0.0 (there is no Play Store
 * here): built in place of BillingClient.newBuilder(context)…build(), it connects at once and
 * answers unpaid: the store offers no products, no payment can be made (a purchase flow answers
 * BILLING_UNAVAILABLE) and the user owns nothing. Only a test's own call to recordPurchase makes
 * the user own something; queries then list it, and consume and acknowledge act on it.
 */
package com.android.billingclient.api

import java.util.UUID
import org.json.JSONObject

class LocalBillingClient(private val listener: PurchasesUpdatedListener) : BillingClient() {
    @Volatile
    private var ready = false

    override fun startConnection(stateListener: BillingClientStateListener) {
        ready = true
        stateListener.onBillingSetupFinished(result(BillingResponseCode.OK))
    }

    override fun endConnection() {
        ready = false
    }

    override fun isReady(): Boolean = ready

    override fun getConnectionState(): Int = if (ready) ConnectionState.CONNECTED else ConnectionState.DISCONNECTED

    override fun isFeatureSupported(feature: String): BillingResult = connected { result(BillingResponseCode.OK) }

    override fun querySkuDetailsAsync(params: SkuDetailsParams, detailsListener: SkuDetailsResponseListener) =
        detailsListener.onSkuDetailsResponse(connected { result(BillingResponseCode.OK) }, emptyList())

    /** The flow ends at once, and the purchases listener hears of it, as with a flow that failed. */
    override fun launchBillingFlow(activity: android.app.Activity, params: BillingFlowParams): BillingResult {
        val answer = connected { result(BillingResponseCode.BILLING_UNAVAILABLE, "No payment can be made here") }
        listener.onPurchasesUpdated(answer, null)
        return answer
    }

    override fun queryPurchases(skuType: String): Purchase.PurchasesResult =
        Purchase.PurchasesResult(connected { result(BillingResponseCode.OK) }, owned(skuType))

    override fun queryPurchasesAsync(skuType: String, purchasesListener: PurchasesResponseListener) =
        purchasesListener.onQueryPurchasesResponse(connected { result(BillingResponseCode.OK) }, owned(skuType))

    override fun queryPurchaseHistoryAsync(skuType: String, historyListener: PurchaseHistoryResponseListener) =
        historyListener.onPurchaseHistoryResponse(
            connected { result(BillingResponseCode.OK) },
            owned(skuType).map { PurchaseHistoryRecord(it.originalJson, it.signature) },
        )

    override fun consumeAsync(params: ConsumeParams, consumeListener: ConsumeResponseListener) {
        val removed = synchronized(recorded) { recorded.removeAll { it.second.purchaseToken == params.purchaseToken } }
        consumeListener.onConsumeResponse(
            connected { result(if (removed) BillingResponseCode.OK else BillingResponseCode.ITEM_NOT_OWNED) },
            params.purchaseToken,
        )
    }

    override fun acknowledgePurchase(params: AcknowledgePurchaseParams, acknowledgeListener: AcknowledgePurchaseResponseListener) {
        val acknowledged = synchronized(recorded) {
            val index = recorded.indexOfFirst { it.second.purchaseToken == params.purchaseToken }
            if (index >= 0) {
                val (type, purchase) = recorded[index]
                val json = JSONObject(purchase.originalJson).put("acknowledged", true)
                recorded[index] = type to Purchase(json.toString(), purchase.signature)
            }
            index >= 0
        }
        acknowledgeListener.onAcknowledgePurchaseResponse(
            connected { result(if (acknowledged) BillingResponseCode.OK else BillingResponseCode.ITEM_NOT_OWNED) }
        )
    }

    override fun launchPriceChangeConfirmationFlow(
        activity: android.app.Activity,
        params: PriceChangeFlowParams,
        confirmationListener: PriceChangeConfirmationListener,
    ) = confirmationListener.onPriceChangeConfirmationResult(result(BillingResponseCode.FEATURE_NOT_SUPPORTED))

    private fun owned(skuType: String): List<Purchase> =
        if (!ready) emptyList() else synchronized(recorded) { recorded.filter { it.first == skuType }.map { it.second } }

    private inline fun connected(answer: () -> BillingResult): BillingResult =
        if (ready) answer() else result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected")

    private fun result(code: Int, message: String = ""): BillingResult =
        BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build()

    companion object {
        private val recorded = ArrayList<Pair<String, Purchase>>()

        /** For a test's own call only: the user now owns the product. */
        @JvmStatic
        fun recordPurchase(sku: String, skuType: String): Purchase {
            val json = JSONObject()
                .put("orderId", "LOCAL." + UUID.randomUUID())
                .put("productId", sku)
                .put("purchaseTime", System.currentTimeMillis())
                .put("purchaseState", 0)
                .put("purchaseToken", UUID.randomUUID().toString())
                .put("acknowledged", false)
                .put("autoRenewing", skuType == SkuType.SUBS)
            val purchase = Purchase(json.toString(), "")
            synchronized(recorded) { recorded += skuType to purchase }
            return purchase
        }
    }
}
