/*
 * Runs one GET request and returns the response body as text, or null for a non-success status.
 */
package app.network2

import app.extensions.CancelCallLambda
import app.extensions.ContinuationCallback
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger2
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

object HttpTextFetcher {

    suspend fun fetchText(url: String): String? {
        // A new client is built on every call, and logging level NONE records nothing.
        val client = OkHttpClient.Builder()
            .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE })
            .build()
        val builder = Request.Builder()
        builder.url(url)
        builder.method("GET", null)
        val call = client.newCall(builder.build())

        // Suspends until the enqueued call responds; the cancellation handler is set before
        // enqueueing so a cancel while waiting can reach the call.
        suspendCancellableCoroutine<Response> { continuation ->
            continuation.invokeOnCancellation(CancelCallLambda(call))
            FirebasePerfOkHttpClient.enqueue(call, ContinuationCallback(continuation))
        }.also { response ->
            if (response.isSuccessful) {
                val body = response.body
                // string() reads the whole body into memory; a null body gives null.
                return body?.string()
            } else {
                // Error responses are logged, closed and then end at the null return.
                Logger2.log("[${response.code}]: ${response.message}")
                response.close()
            }
        }
        return null
    }
}
