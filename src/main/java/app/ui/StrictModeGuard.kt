package app.ui

import android.os.StrictMode

/**
 * Lets the main thread read from disk between begin and end (also named enter and exit, relax and
 * restore), then puts the earlier thread policy back.
 */
object StrictModeGuard {

    private var saved: StrictMode.ThreadPolicy? = null

    @JvmStatic fun begin() {
        saved = StrictMode.allowThreadDiskReads()
    }

    @JvmStatic fun end() {
        saved?.let(StrictMode::setThreadPolicy)
        saved = null
    }

    @JvmStatic fun enter() = begin()

    @JvmStatic fun exit() = end()

    @JvmStatic fun relax() = begin()

    @JvmStatic fun restore() = end()

    inline fun <T> runWhitelistingDiskReads(block: () -> T): T {
        begin()
        try {
            return block()
        } finally {
            end()
        }
    }
}
