/*
 * Stand-in for the Play Store's in-app update service: replaces Play Core's AppUpdateManagerFactory
 * (the served one asks the Play Store, which this host lacks: InstallException -9) and hands on to
 * Play Core's own FakeAppUpdateManager. The setting update.staleness.days, which a test or the
 * start sets: unset, no update is available; a number of days, an update is available that many
 * days stale. Nothing is downloaded or installed.
 */
package com.google.android.play.core.appupdate

import android.content.Context
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager

object AppUpdateManagerFactory {
    @JvmStatic
    fun create(context: Context): AppUpdateManager = FakeAppUpdateManager(context).apply {
        System.getProperty("update.staleness.days")?.let { days ->
            setUpdateAvailable(Int.MAX_VALUE)
            setClientVersionStalenessDays(days.toInt())
        }
    }
}
