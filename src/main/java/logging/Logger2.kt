/*
 * Routes every app log call to Timber at a fixed priority: debug, info, warn or error. Tree lets a
 * planted tree write each line and record the throwables of errors, and the top-level functions
 * are shortcuts for the error methods.
 */
package logging

import android.util.Log
import timber.log.Timber

/**
 * The app's logging facade over Timber: messages go to every planted tree.
 */
object Logger2 {

    /**
     * Timber's tag applies only to the next log call made on the same thread.
     */
    @JvmStatic fun tag(tag: String) { Timber.tag(tag) }

    @JvmStatic fun log(message: String) = Timber.d(message)

    @JvmStatic fun log(t: Throwable?, message: String) = Timber.d(t, message)

    /**
     * Unlike the other methods, b accepts a null message.
     */
    @JvmStatic fun b(message: String?) = Timber.d(message)

    @JvmStatic fun d(t: Throwable?, message: String) = Timber.d(t, message)

    @JvmStatic fun debug(message: String) = Timber.d(message)

    /**
     * bullet prefixes a bullet and a space, so "saved" is logged as "• saved".
     */
    @JvmStatic fun bullet(message: String) = Timber.d("\u2022 $message")

    @JvmStatic fun i(message: String) = Timber.i(message)

    @JvmStatic fun info(message: String) = Timber.i(message)

    @JvmStatic fun warn(message: String) = Timber.w(message)

    @JvmStatic fun warning(t: Throwable?, message: String) = Timber.w(t, message)

    @JvmStatic fun e(message: String) = Timber.e(message)

    @JvmStatic fun error(message: String) = Timber.e(message)

    /**
     * With no message, only the throwable is passed to Timber.
     */
    @JvmStatic fun error(t: Throwable?, message: String? = null) = Timber.e(t, message)

    @JvmStatic fun logError(message: String) = Timber.e(message)

    @JvmStatic fun logError(t: Throwable?, message: String) = Timber.e(t, message)

    @JvmStatic fun logException(t: Throwable?, message: String? = null) = Timber.e(t, message)

    @JvmStatic fun logFailure(t: Throwable?, message: String) = Timber.e(t, message)

    /**
     * A tree that writes each line with logMessage and hands the throwable of each error to
     * recordException.
     */
    abstract class Tree : Timber.Tree() {

        abstract fun logMessage(priority: Int, tag: String?, message: String, t: Throwable?)

        abstract fun recordException(throwable: Throwable?)

        // Every line is written, but recordException runs only at ERROR priority or higher, and it
        // gets the throwable even when that throwable is null.
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            logMessage(priority, tag, message, t)
            if (priority >= Log.ERROR) recordException(t)
        }
    }
}

/**
 * Without its own JVM name, this extension and the top-level logError below would compile to the
 * same static method signature and clash.
 */
@JvmName("logThrowableError")
fun Throwable?.logError(message: String) = Logger2.logError(this, message)

fun logError(t: Throwable?, message: String) = Logger2.logError(t, message)
