/*
 * Runs the purchase, restore and revoke flows for the ad-removal and premium products, each over a
 * connected BillingClientWrapper. Purchases from PurchaseFlow or QueryPurchases are checked by
 * PurchaseValidator, and only those that pass are granted on the PurchaseSink, after which a Unit
 * is pushed on events. Entitlements are read from and written to the sink; this class keeps none
 * of its own. Most outcomes come back as Result2 values rather than exceptions.
 */
package billing

import android.app.Activity
import android.content.Context
import app.billing.PurchaseSink
import app.billing.verify.PurchaseValidator
import app.share.Result2
import app.share.getOrThrow
import billing2.BillingClientWrapper
import billing2.BillingException
import billing2.ConsumePurchaseCoroutine
import billing2.ProductType
import billing2.PurchaseFlow
import billing2.QueryPurchases
import billing2.sku
import com.android.billingclient.api.Purchase
import com.google.firebase.perf.metrics.AddTrace
import java.io.IOException
import kotlinx.coroutines.channels.Channel
import logging.Logger2
import kotlinx.coroutines.TimeoutCancellationException

class AdRemovalManager(
    applicationContext: Context,
    private val purchaseValidator: PurchaseValidator,
    private val entitlementManager: PurchaseSink
) {

    private val billingRepository = BillingClientWrapper(applicationContext)
    /**
     * Capacity -2 is the kotlinx BUFFERED constant, so trySend never suspends; a send that finds
     * the buffer full is dropped, since callers ignore its result.
     */
    val events = Channel<Unit>(-2)


    fun isAdsRemoved(): Boolean {
        return !entitlementManager.hasEntitlement(ProductType.REMOVE_ADS.sku)
    }


    @AddTrace(name = "Purchase RemoveAds")
    suspend fun purchaseRemoveAds(activity: Activity): Result2<Purchase> {
        // Only IOException, TimeoutCancellationException and BillingException become failures; any
        // other exception propagates to the caller.
        return try {
            // A null result from the flow, with nothing to validate, ends in
            // UnknownBillingException.
            billingRepository.withConnectedClient(PurchaseFlow(billingRepository, ProductType.REMOVE_ADS, activity))?.let { purchase ->
                if (purchaseValidator.validate(purchase).isSuccess) {
                    // Granting happens only after validation succeeds; a rejected purchase returns
                    // PurchaseVerificationException and leaves entitlements untouched.
                    entitlementManager.grant(purchase.sku)
                    events.trySend(Unit)
                    Result2.success(purchase)
                } else {
                    Result2.failure(BillingException.PurchaseVerificationException())
                }
            }
            ?: Result2.failure(BillingException.UnknownBillingException())
        } catch (exception: IOException) {
            Result2.failure(exception)
        } catch (exception: TimeoutCancellationException) {
            Result2.failure(exception)
        } catch (exception: BillingException) {
            Result2.failure(exception)
        }
    }

    @AddTrace(name = "Restore Purchases")
    suspend fun restorePurchases(
        performBackgroundSync: Boolean = false
    ): Result2<List<Purchase>> {
        // True if at least one ProductType lacks an entitlement; with every product already held
        // and no background sync requested, no query is made.
        val isAnyProductMissingEntitlement = ProductType.values().any { type ->
            !entitlementManager.hasEntitlement(type.sku)
        }

        return when {
            !isAnyProductMissingEntitlement && !performBackgroundSync -> {
                Result2.failure(
                    BillingException.NoMessageBillingException()
                )
            }
            else -> {
                // A failed query is returned as-is, before anything is synced or granted.
                val result = billingRepository.withConnectedClient(QueryPurchases())
                if (!result.isSuccess) {
                    return result
                }
                val purchases = result.getOrThrow()
                // The sink receives the full queried list here, before invalid purchases are
                // filtered out below.
                entitlementManager.syncPurchases(purchases)
                // For example, with three queried purchases of which one fails validation, the
                // failure is logged and dropped, two purchases are granted, and two events are
                // sent.
                val validatedPurchases = purchases.mapNotNull { purchase ->
                    val validation = purchaseValidator.validate(purchase)
                    if (validation.isSuccess) {
                        validation.getOrNull()
                    } else {
                        Logger2.error(validation.exceptionOrNull(), "Could not validate purchase")
                        null
                    }
                }
                // One event is sent per granted purchase, not one per restore.
                validatedPurchases.forEach { purchase ->
                    entitlementManager.grant(purchase.sku)
                    events.trySend(Unit)
                }
                Result2.success(validatedPurchases)
            }
        }
    }

    suspend fun revokeAdRemoval(): Result2<String> {
        Logger2.debug("Revoke Ad-Removal")

        // After a successful query, only the first purchase whose sku matches REMOVE_ADS is
        // consumed; if none matches, the result is UnknownBillingException.
        return billingRepository
            .withConnectedClient(QueryPurchases())
            .also {
                if (!it.isSuccess) {
                    // Because also is inline, this return leaves revokeAdRemoval itself, so
                    // getOrThrow below only runs on a successful query.
                    return Result2.failure(it.exceptionOrNull() ?: BillingException.UnknownBillingException())
                }
            }
            .also { Logger2.debug("Purchases: $it") }
            .getOrThrow()
            .firstOrNull { purchase -> purchase.sku == ProductType.REMOVE_ADS.sku }
            ?.let { purchase -> billingRepository.withConnectedClient(ConsumePurchaseCoroutine(purchase)) }
            .also { Logger2.debug("Revoke Result: $it") }
            ?: Result2.failure(BillingException.UnknownBillingException())

    }

    @AddTrace(name = "Purchase Premium")
    suspend fun purchasePremium(activity: Activity): Result2<Purchase> {
        return try {
            // A user who already holds REMOVE_ADS is offered PREMIUM_UPGRADE; anyone else gets
            // PREMIUM.
            val productType = when {
                entitlementManager.hasEntitlement(ProductType.REMOVE_ADS.sku) -> ProductType.PREMIUM_UPGRADE
                else -> ProductType.PREMIUM
            }
            billingRepository.withConnectedClient(PurchaseFlow(billingRepository, productType, activity))?.let { purchase ->
                if (purchaseValidator.validate(purchase).isSuccess) {
                    entitlementManager.grant(purchase.sku)
                    events.trySend(Unit)
                    Result2.success(purchase)
                } else {
                    Result2.failure(BillingException.PurchaseVerificationException())
                }
            }
            ?: Result2.failure(BillingException.UnknownBillingException())
        } catch (exception: IOException) {
            Result2.failure(exception)
        } catch (exception: TimeoutCancellationException) {
            Result2.failure(exception)
        } catch (exception: BillingException) {
            Result2.failure(exception)
        }
    }
}
