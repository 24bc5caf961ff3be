/*
 * Initializes process-wide libraries once at application start. Hilt supplies a set of init
 * delegates and the user preferences. onCreate then sets up the time-zone backport, attaches every
 * delegate, installs the default image loader, tags crash reports with build settings, starts
 * bundle-size logging and records night mode and flavor for analytics.
 */
package com.fenbevex.app

import app.events.Analytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.gu.toolargetool.TooLargeTool
import com.jakewharton.threetenabp.AndroidThreeTen
import core.BaseApplication
import app.di.UserPreferences
import dagger.hilt.android.HiltAndroidApp
import app.events.Analytics as EventsAnalytics
import app.ui.OfflineImageLoader
import javax.inject.Inject
import app.share.TagLogger
import com.gu.toolargetool.DefaultFormatter as DefaultLogger
import coil.Coil
import startup.InitDelegate

@HiltAndroidApp
class DeckApp : BaseApplication() {

    @Inject
    lateinit var delegates: Set<@JvmSuppressWildcards InitDelegate>

    @Inject
    lateinit var preferences: UserPreferences

    override fun onCreate() {
        // Hilt fills the injected fields during this call, so delegates and preferences must not
        // be read before it.
        super.onCreate()
        AndroidThreeTen.init(this)
        // A multibound Set gives no declared order, so no delegate should depend on another having
        // attached first.
        for (delegate in delegates) {
            delegate.attach(this)
        }
        Coil.setImageLoader(OfflineImageLoader(this))
        Firebase.crashlytics.also { crashlytics ->
            crashlytics.setCustomKey("config.debug", BuildConfig.DEBUG.toString())
            crashlytics.setCustomKey("config.flavor", BuildConfig.FLAVOR)
            crashlytics.setCustomKey("config.build_type", BuildConfig.BUILD_TYPE)
        }
        TooLargeTool.startLogging(this, DefaultLogger(), TagLogger())
        Analytics.setNightMode(preferences.nightMode)
        EventsAnalytics["flavor"] = BuildConfig.FLAVOR
    }
}
