package app.share

import android.util.Log
import app.extensions.crashlytics
import appcore.App
import crashcore.CrashEvent
import crashcore.CrashTask
import java.util.Date
import logging.Logger2

class CrashReportingTree : Logger2.Tree() {
    /**
     * Writes the message as "PRIORITY: (tag) message". Unknown priorities appear as P(n), and a
     * null tag is written as "null".
     */
    override fun logMessage(priority: Int, tag: String?, message: String, t: Throwable?) {
        val formattedString = StringBuilder().run {
            val prior = when (priority) {
                Log.VERBOSE -> "VERBOSE"
                Log.DEBUG -> "DEBUG"
                Log.INFO -> "INFO"
                Log.WARN -> "WARN"
                Log.ERROR -> "ERROR"
                Log.ASSERT -> "ASSERT"
                else -> "P($priority)"
            }

            this.append(prior).append(": (").append(tag).append(") ").append(message).toString()
        }

        App.crashlytics.log(formattedString)
        // The stack trace is logged on its own, after the message line.
        App.crashlytics.log(Log.getStackTraceString(t))
    }

    /**
     * Null throwables are ignored. Otherwise a crash task stamped with the current thread and time
     * is queued on the controller.
     */
    override fun recordException(throwable: Throwable?) {
        if (throwable != null) {
            val controller = App.crashlytics.core.controller
            val thread = Thread.currentThread()
            val date = Date()
            val taskQueue = controller.taskQueue
            val task = CrashTask(controller, date, throwable, thread)
            taskQueue.submit(CrashEvent(taskQueue, task))
        }
    }
}
