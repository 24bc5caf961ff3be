package app.di

import android.app.Application
import app.events.Analytics
import app.share.CrashReportingTree
import app.tracking.FirebaseEventSink
import app.tracking.FirebaseEventTracker
import u3.Initializer
import uk.a_2

class AppInitializer : Initializer {
    override fun initialize(app: Application) {
        val tree: a_2.c_2 = CrashReportingTree()
        require(tree !== a_2.c) { "Cannot plant Timber into itself." }
        // Add the tree and refresh the cached array of planted trees
        synchronized(a_2.a) {
            a_2.a.add(tree)
            // Rebuilt under the same lock as the add, so a_2.b always matches a_2.a.
            a_2.b = a_2.a.toTypedArray()
        }

        // Both sinks are appended, keeping any already registered.
        Analytics.sinks += FirebaseEventSink()
        Analytics.sinks += FirebaseEventTracker(app)
    }
}
