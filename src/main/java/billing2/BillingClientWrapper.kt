package billing2

import android.content.Context
import app.share.Result2
import billing2.BillingException.BillingResultException
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.LocalBillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import logging.Logger2

/**
 * Connects lazily on the first query and reuses the ready client after that. It also receives
 * purchase updates and pushes each one into purchasesChannel.
 */
class BillingClientWrapper(
    context: Context
) : BillingClientStateListener, PurchasesUpdatedListener {

    // The Play Store stand-in of stubs/, in place of BillingClient.newBuilder(context).build().
    val billingClient: BillingClient = LocalBillingClient(this)


    /**
     * Gets the client each time setup succeeds, so callers waiting in withConnectedClient can
     * resume.
     */
    private val clientChannel = Channel<BillingClient>(
        capacity = Channel.BUFFERED
    )

    /** An observable stream of purchases, updated if there are any changes. */
    val purchasesChannel = Channel<Result2<List<Purchase>>>(
        capacity = Channel.BUFFERED
    )


    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Cleared on every setup result, so after a failed setup the next query starts a fresh
        // connection instead of waiting on one that has already ended.
        connected = false
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            val code = billingResult.responseCode
            // The name is used only in the log message; an unknown code is logged as its number.
            val reason = when (code) {
                -3 -> "SERVICE_TIMEOUT"
                -2 -> "FEATURE_NOT_SUPPORTED"
                -1 -> "SERVICE_DISCONNECTED"
                0 -> "OK"
                1 -> "USER_CANCELED"
                2 -> "SERVICE_UNAVAILABLE"
                3 -> "BILLING_UNAVAILABLE"
                4 -> "ITEM_UNAVAILABLE"
                5 -> "DEVELOPER_ERROR"
                6 -> "ERROR"
                7 -> "ITEM_ALREADY_OWNED"
                8 -> "ITEM_NOT_OWNED"
                else -> code.toString()
            }
            Logger2.e(
                "Billing Failed to connect: " + """
        BillingResult(
          reason=$reason,
          message=${billingResult.debugMessage}
        )
    """.trimIndent()
            )
        } else {
            clientChannel.trySend(billingClient)
        }
    }

    /**
     * Set only while a startConnection call is waiting for its setup result.
     */
    private var connected =
        false

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // A successful update with a null or empty list is reported as a failure as well.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null && purchases.isNotEmpty()) {
            purchasesChannel.trySend(Result2<List<Purchase>>(purchases))
        } else {
            /* ITEM_ALREADY_OWNED => responseCode = 7
           * ITEM_NOT_OWNED => responseCode = 8
            * */
            purchasesChannel.trySend(
                Result2(
                    Result2.Failure2(
                        BillingResultException(
                            billingResult
                        )
                    )
                )
            )
        }
    }


    override fun onBillingServiceDisconnected() {
        // Lets the next query reconnect rather than wait for a client that will not be issued.
        connected =
            false
    }

    /**
     * If it is a subscription, then we only query for subscriptions
     * */
    suspend fun getSkuDetails(product: ProductType): SkuDetails? {


        // Each branch queries every SKU of the same kind, then picks out the requested one.
        val skuDetails = if (!product.isSubscription) {
                withConnectedClient(
                    QuerySkuDetails(
                        ProductType.values().filter { !it.isSubscription }
                            .map { it.sku }
                            .toTypedArray()
                    )
                )
            } else {
                withConnectedClient(
                    SkuDetailsFetcher(
                        ProductType.values().filter { it.isSubscription }
                            .map { it.sku }
                            .toTypedArray()
                    )
                )
            }


        // Null when the query returned no details matching this SKU.
        return skuDetails.firstOrNull { it.sku == product.sku }
    }


    /**
     * Runs block on the IO dispatcher with a ready client, connecting first if needed. Each wait
     * for a connection is limited to 5 seconds.
     */
    suspend fun <T> withConnectedClient(block: suspend (BillingClient) -> T): T =
        withContext(Dispatchers.IO) {
            if (billingClient.isReady())
                return@withContext block(billingClient)
            if (!connected) {
                // Start connecting and wait until the connected client is issued
                withTimeout(5_000) {
                    clientChannel.receiveAsFlow().onStart {
                        // Set before startConnection so that concurrent callers wait on the
                        // channel instead of starting a second connection.
                        connected = true
                        billingClient.startConnection(this@BillingClientWrapper)
                    }.first()
                }
            } else {
                // A connection attempt is already running, wait for its client
                withTimeout(5_000) {
                    clientChannel.receiveAsFlow().first()
                }
            }
            return@withContext block(billingClient)
        }
}
