/*
 * Robolectric tests of what exists once the application has started: the analytics sink, the log
 * trees and the image loader wired up at start, and the exact permissions the installed package
 * requests.
 */
package com.fenbevex.app

import android.Manifest
import android.content.pm.PackageManager
import org.robolectric.RuntimeEnvironment
import app.events.Analytics
import app.tracking.FirebaseEventTracker
import app.ui.OfflineImageLoader
import coil.Coil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun startAttachesDelegatesAndImageLoader() {
        // Robolectric creates the application class and runs its startup before the test body, so
        // the checks below only inspect what startup left behind.
        val app = RuntimeEnvironment.getApplication() as DeckApp
        assertTrue(Analytics.sinks.any { it is FirebaseEventTracker })
        assertTrue(Timber.treeCount() > 0)
        assertTrue(Coil.imageLoader(app) is OfflineImageLoader)
    }

    @Test
    fun theInstalledAppAsksForTheNetworkAndItsState() {
        val app = RuntimeEnvironment.getApplication()
        val asked = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        // The list is compared in full and in order, so requesting any extra permission fails the
        // test.
        assertEquals(listOf(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE), asked?.toList())
    }
}
