package app.extensions

import oj.f_2
import oj.g0_2
import oj.g_2
import vi.m_2
import java.io.IOException
import kotlin.Result

class ContinuationCallback(private val continuation: m_2<g0_2>) : g_2 {

    override fun a(call: f_2, response: g0_2) {
        continuation.resumeWith(Result.success(response))
    }

    /**
     * Resumes as a failure, so the suspended caller throws this IOException.
     */
    override fun b(call: f_2, e: IOException) {
        continuation.resumeWith(Result.failure(e))
    }
}
