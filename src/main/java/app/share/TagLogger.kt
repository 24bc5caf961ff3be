package app.share

import android.util.Log
import timber.log.Timber
import yb.Logger2

class TagLogger(
    val priority: Int = Log.DEBUG,
    val tag: String = "TooLargeTool"
) : Logger2 {
    override fun logMessage(msg: String) {
        // Every message goes out at the one priority chosen at construction.
        Timber.tag(tag).log(priority, msg)
    }

    override fun logException(e: Exception) {
        // Exceptions are logged at that same priority, with no message text.
        Timber.tag(tag).log(priority, e)
    }
}
