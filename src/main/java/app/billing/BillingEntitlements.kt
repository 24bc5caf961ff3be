/*
 * Tracks two entitlements in user preferences, with removed ads stored as adsEnabled being false.
 * grant turns an entitlement on. syncPurchases only turns entitlements off when no matching
 * purchase is in the list. hasEntitlement reads the flags back.
 */
package app.billing

import app.di.UserPreferences
import billing2.ProductType
import billing2.sku
import com.android.billingclient.api.Purchase
import logging.Logger2

class BillingEntitlements(
    private val preferences: UserPreferences
) : PurchaseSink {
    override fun hasEntitlement(sku: String): Boolean {
        // Any SKU that matches no ProductType throws instead of returning false.
        val productType = ProductType.values().firstOrNull { it.sku == sku }
            ?: throw EnumConstantNotPresentException(ProductType::class.java, "skus")
        return when (productType) {
            ProductType.REMOVE_ADS -> !preferences.adsEnabled
            ProductType.PREMIUM, ProductType.PREMIUM_UPGRADE -> preferences.premiumEnabled
        }
    }

    /**
     * An empty purchase list revokes both entitlements. Nothing is granted here.
     */
    override suspend fun syncPurchases(purchases: List<Purchase>) {
        if (purchases.none { it.sku == ProductType.REMOVE_ADS.sku }) {
            Logger2.log("Revoking Entitlement: ${ProductType.REMOVE_ADS}")
            preferences.adsEnabled = true
        }

        // Either premium SKU keeps the premium flag on.
        if (!purchases.any {
                it.sku == ProductType.PREMIUM.sku ||
                    it.sku == ProductType.PREMIUM_UPGRADE.sku
            }
        ) {
            Logger2.log("Revoking Entitlement: ${ProductType.PREMIUM.sku}")
            preferences.premiumEnabled = false
        }
    }

    override suspend fun grant(sku: String) {
        // With no else branch, an unknown SKU is silently ignored.
        when (sku) {
            ProductType.REMOVE_ADS.sku -> preferences.adsEnabled = false
            ProductType.PREMIUM.sku,
            ProductType.PREMIUM_UPGRADE.sku -> preferences.premiumEnabled = true
        }
    }
}
