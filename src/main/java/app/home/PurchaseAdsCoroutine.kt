/*
 * Runs the remove-ads purchase and reports the outcome by toast: success shows a success message,
 * a user cancel shows nothing, an already-owned item shows its own message, and other billing
 * codes show a generic error.
 */
package app.home

import billing2.BillingException
import com.android.billingclient.api.BillingClient
import com.fenbevex.app.R
import app.toast.ToastHelper

internal suspend fun AdShownAction.purchaseAdsCoroutine() {
    // purchaseRemoveAds returns a Kotlin Result, read here through isSuccess and exceptionOrNull.
    val result = activity.billingManager.purchaseRemoveAds(activity)
    if (result.isSuccess) {
        ToastHelper.showResource(
            ctx = activity,
            resId = R.string.billing_purchase_ads_success,
        )
    } else {
        val error = result.exceptionOrNull()
        when (error) {
            is BillingException.BillingResultException -> when (error.billingResult.responseCode) {
                BillingClient.BillingResponseCode.USER_CANCELED -> {} // user-initiated; no toast
                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                    ToastHelper.showResource(
                        ctx = activity,
                        resId = R.string.error_billing_already_owned,
                    )
                }

                else -> {
                    ToastHelper.showResource(
                        ctx = activity,
                        resId = R.string.error_purchase_generic_message,
                    )
                }
            }

            else -> {
                // Non-billing failures show the exception's localized message, falling back to the
                // generic message when the exception or its message is null.
                ToastHelper.showText(
                    ctx = activity,
                    text = error?.localizedMessage
                        ?: activity.getString(R.string.error_purchase_generic_message),
                )
            }
        }
    }
}
