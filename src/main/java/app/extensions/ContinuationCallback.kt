/*
 * Adapts OkHttp's async Callback to a suspended coroutine: a response resumes it with success, and
 * an IOException resumes it by throwing that exception.
 */
package app.extensions

import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.Result

class ContinuationCallback(private val continuation: CancellableContinuation<Response>) : Callback {

    override fun onResponse(call: Call, response: Response) {
        continuation.resumeWith(Result.success(response))
    }

    override fun onFailure(call: Call, e: IOException) {
        continuation.resumeWith(Result.failure(e))
    }
}
