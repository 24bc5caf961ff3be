package billing2

import com.android.billingclient.api.Purchase

/** The product of a purchase: this app buys one product at a time. */
val Purchase.sku: String get() = skus.first()
