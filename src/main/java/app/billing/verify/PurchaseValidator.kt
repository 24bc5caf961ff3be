package app.billing.verify

import app.share.Result2
import com.android.billingclient.api.Purchase

/** Checks a purchase with the server before anything is granted for it. */
interface PurchaseValidator {
    suspend fun validate(purchase: Purchase): Result2<Purchase>
}
