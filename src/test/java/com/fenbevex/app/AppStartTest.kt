package com.fenbevex.app

import org.robolectric.RuntimeEnvironment
import app.events.Analytics
import app.tracking.FirebaseEventTracker
import app.ui.OfflineImageLoader
import coil.Coil
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun startAttachesDelegatesAndImageLoader() {
        val app = RuntimeEnvironment.getApplication() as DeckApp
        assertTrue(Analytics.sinks.any { it is FirebaseEventTracker })
        assertTrue(Timber.treeCount() > 0)
        assertTrue(Coil.imageLoader(app) is OfflineImageLoader)
    }
}
