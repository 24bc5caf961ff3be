/*
 * Billing errors as a sealed hierarchy, each subclass supplying a fixed message or none through
 * the overridden message property.
 */
package billing2

import com.android.billingclient.api.BillingResult

sealed class BillingException(override val message: String? = null) : Exception() {

    class NoMessageBillingException: BillingException()
    class UnknownBillingException: BillingException("An unknown error has occurred")
    class PurchaseVerificationException: BillingException("Could not verify purchase")
    class ItemNotFoundException(sku: String): BillingException("Unable to find the details for that item")
    /**
     * For a result with response code 7 and debug message "x", the message is "Billing Error (7):
     * x".
     */
    class BillingResultException(
        val billingResult: BillingResult
    ) : BillingException("Billing Error (${billingResult.responseCode}): ${billingResult.debugMessage}")
}
