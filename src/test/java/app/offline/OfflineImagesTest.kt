/*
 * Robolectric tests of storing card images for offline use through CacheService. In the first test
 * a CacheService instance supplies the download manager, whose request starts the service by
 * intent. The captured intent is replayed into a second instance, and the test polls until the
 * set's state turns Cached before measuring what was stored. The second test calls the image store
 * directly with one image the server has and one it lacks, then checks that the set does not
 * measure as stored.
 */
package app.offline

import android.net.Uri
import app.download.DownloadRequest
import app.download.DownloadState
import com.fenbevex.app.arch.data.features.offline.service.CacheService
import app.deck6.CacheManager
import kotlinx.coroutines.runBlocking
import localservices.LocalServices
import model.Expansion
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Offline images as the expansions screen asks for them: the graph's download manager starts the service, which stores a set's card images. */
@RunWith(RobolectricTestRunner::class)
class OfflineImagesTest {

    @Test
    fun requestedSetsImagesAreStoredForOfflineUse() {
        LocalServices.start()
        val application = RuntimeEnvironment.getApplication()
        // This first instance only supplies the download manager; the request below goes out as a
        // service start that the shadow application records.
        val downloads = Robolectric.buildService(CacheService::class.java).create().get().downloads
        val set = Expansion("Ashen Skies", "ASKY", 9, null)
        downloads.requestDownload(DownloadRequest(listOf(set), includeHiRes = true, wifiOnly = false))
        // Replays the recorded start intent into a fresh service, with flags 0 and start id 1,
        // which is what begins the download.
        val service = Robolectric.buildService(CacheService::class.java, shadowOf(application).nextStartedService)
            .create().startCommand(0, 1).get()
        // Polls for up to 10 seconds, idling the main looper every 50 ms so work posted to the
        // main thread can update the set's state.
        val deadline = System.currentTimeMillis() + 10_000
        while (downloads.deck.expansions[set] !is DownloadState.Cached && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }

        assertEquals(9, (downloads.deck.expansions[set] as DownloadState.Cached).cardCount)
        assertEquals(setOf("ASKY"), service.preferences.offlineExpansions)
        // The state the next start reads back from the stored images: 9 small and 9 large.
        val stored = runBlocking { ((downloads as CacheManager).cache as OfflineImageRepository).measureExpansion(set) }
        assertEquals(listOf(9, 9), (stored as? DownloadState.Cached)?.run { listOf(normalImageCount, hiResImageCount) })
    }

    @Test
    fun anImageTheServerLacksIsNotStored() {
        LocalServices.start()
        // The base URL comes from a system property and is prefixed directly onto the paths below
        // with no separator added.
        val api = System.getProperty("card.api.url")
        val service = Robolectric.buildService(CacheService::class.java).create().get()
        val set = Expansion("Ashen Skies", "ASKY", 9, null)
        val uris = listOf(Uri.parse("${api}pics_small/10010001.jpg"), Uri.parse("${api}pics/missing.jpg"))
        // The second URI points at an image the server does not have; the progress callback is
        // left empty.
        runBlocking { service.cacheLoader.imageStore.downloadAll(set.name, uris) {} }

        val stored = runBlocking { ((service.downloads as CacheManager).cache as OfflineImageRepository).measureExpansion(set) }
        // With one of the two images missing, the set measures as Idle rather than as a partly
        // cached set.
        assertEquals(DownloadState.Idle, stored)
    }
}
