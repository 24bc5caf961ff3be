/*
 * Robolectric tests of purchase rules. They drive AdRemovalManager against the local billing
 * client, and BillingEntitlements on its own, both writing to the default shared preferences
 * through UserPreferences. The first test records a store purchase that fails verification, and
 * the second grants entitlements and then syncs them against different purchase lists.
 */
package billing

import androidx.preference.PreferenceManager
import app.billing.BillingEntitlements
import app.billing.verify.PurchaseVerifier
import app.di.UserPreferences
import billing2.ProductType
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.LocalBillingClient
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PurchaseRulesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val preferences = UserPreferences(PreferenceManager.getDefaultSharedPreferences(app))
    private val entitlements = BillingEntitlements(preferences)

    /**
     * A Purchase built from JSON holding only the product id and a token derived from it, with an
     * empty signature.
     */
    private fun purchase(sku: String) = Purchase("""{"productId":"$sku","purchaseToken":"token-$sku"}""", "")

    @Test
    fun restoreOnTheStoreStaysUnpaid() = runBlocking {
        val manager = AdRemovalManager(app, PurchaseVerifier(), entitlements)
        // A purchase the store lists is still not granted: the server refuses to verify it.
        LocalBillingClient.recordPurchase(ProductType.REMOVE_ADS.sku, BillingClient.SkuType.INAPP)
        // restorePurchases yields an empty list: nothing passed verification, so the preferences
        // keep ads on and premium off.
        assertTrue(manager.restorePurchases(performBackgroundSync = true).value!!.isEmpty())
        assertTrue(preferences.adsEnabled)
        assertFalse(preferences.premiumEnabled)
        assertTrue(manager.isAdsRemoved())
    }

    @Test
    fun syncKeepsWhatPurchasesPayForAndRevokesTheRest() = runBlocking {
        // Granting PREMIUM also makes PREMIUM_UPGRADE count as held, as the next assertion checks.
        entitlements.grant(ProductType.REMOVE_ADS.sku)
        entitlements.grant(ProductType.PREMIUM.sku)
        assertTrue(entitlements.hasEntitlement(ProductType.REMOVE_ADS.sku))
        assertTrue(entitlements.hasEntitlement(ProductType.PREMIUM_UPGRADE.sku))

        // A sync with only a PREMIUM_UPGRADE purchase revokes REMOVE_ADS and keeps PREMIUM, so
        // entitlements follow the purchases that pay for them.
        entitlements.syncPurchases(listOf(purchase(ProductType.PREMIUM_UPGRADE.sku)))
        assertFalse(entitlements.hasEntitlement(ProductType.REMOVE_ADS.sku))
        assertTrue(entitlements.hasEntitlement(ProductType.PREMIUM.sku))

        // An empty purchase list revokes everything, and ads are switched back on.
        entitlements.syncPurchases(emptyList())
        assertFalse(entitlements.hasEntitlement(ProductType.PREMIUM.sku))
        assertTrue(preferences.adsEnabled)
    }
}
