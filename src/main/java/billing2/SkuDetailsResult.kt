package billing2

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails

/** The answer of one SKU details query. */
data class SkuDetailsResult(val billingResult: BillingResult, val skuDetailsList: List<SkuDetails>?)
