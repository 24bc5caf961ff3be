/*
 * Startup hook that, on attach, plants a crash-reporting Timber tree and adds two event sinks to
 * the shared Analytics sink collection, in that order.
 */
package app.di

import android.app.Application
import app.events.Analytics
import app.share.CrashReportingTree
import app.tracking.FirebaseEventSink
import app.tracking.FirebaseEventTracker
import startup.InitDelegate
import timber.log.Timber

class AppInitializer : InitDelegate {
    override fun attach(app: Application) {
        Timber.plant(CrashReportingTree())

        Analytics.sinks += FirebaseEventSink()
        Analytics.sinks += FirebaseEventTracker(app)
    }
}
