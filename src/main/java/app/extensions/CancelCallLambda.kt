/*
 * Cancels the wrapped OkHttp call whenever invoked; the cause is ignored.
 */
package app.extensions

import okhttp3.Call

class CancelCallLambda(private val call: Call) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        call.cancel()
    }
}
