/*
 * Products that can be bought, each with its store sku and a subscription flag.
 */
package billing2

enum class ProductType(val sku: String, val isSubscription: Boolean = false) {
    REMOVE_ADS("no_ads_1"),
    PREMIUM("premium", isSubscription = true),
    PREMIUM_UPGRADE("premium_upgrade", isSubscription = true);

    companion object
}
