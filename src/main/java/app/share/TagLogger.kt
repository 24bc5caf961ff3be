/*
 * Sends Logger messages and exceptions to Timber under one fixed tag and priority, debug and
 * "TooLargeTool" by default.
 */
package app.share

import android.util.Log
import timber.log.Timber
import com.gu.toolargetool.Logger

class TagLogger(
    val priority: Int = Log.DEBUG,
    val tag: String = "TooLargeTool"
) : Logger {
    override fun log(msg: String) {
        Timber.tag(tag).log(priority, msg)
    }

    override fun logException(e: Exception) {
        Timber.tag(tag).log(priority, e)
    }
}
