package billing2

import app.share.Result2
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.a_2
import r3.f_2
import r3.h_2
import vi.y_2

internal class ConsumePurchaseCoroutine(private val purchase: Purchase) {

    suspend fun consume(client: a_2): Result2<String> {
        // A purchase without a token is a caller error, so this throws instead of returning a
        // failure.
        val purchaseToken = purchase.a()
            ?: throw IllegalArgumentException("Purchase token must be set")
        val consumeParams = f_2().apply {
            a = purchaseToken
        }
        val result = y_2<h_2>(null)
        with(client) { a(consumeParams, r3.a_2(result)) }
        val consumeResult = result.U() as h_2
        val billingResult = consumeResult.a
        val token = consumeResult.b
        // 0 is the billing library's OK response code
        return if (billingResult.a == 0 && token != null ) {
            Result2.success(token)
        } else {
            // Failure covers both a non-zero response code and an OK code that comes back without
            // a token.
            Result2.failure(BillingException.BillingResultException(billingResult))
        }
    }
}
