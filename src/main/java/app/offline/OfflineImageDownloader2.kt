/*
 * Downloads a list of image URIs concurrently into an "offline" folder under the app cache and
 * records each saved file in the Room database under a shared name. downloadAll starts one async
 * task per URI on a private pool-backed scope and waits for all of them with awaitAll. Each task
 * maps the URI path to a file inside that folder, fetches it through downloadToFile, reports
 * progress and then inserts an OfflineImageEntity on the disk context. Two atomic counters shared
 * by the tasks drive the progress fraction.
 */
package app.offline

import android.content.Context
import android.net.Uri
import androidx.room.CoroutinesRoom
import app.data.dao.OfflineImageDaoImpl
import app.data.dao.OfflineImageInsertCallable
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.fenbevex.app.arch.data.database.YgoDatabase
import com.fenbevex.app.arch.data.database.entities.OfflineImageEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import logging.Logger2
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import okio.buffer
import okio.sink
import java.io.File
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext

/**
 * Downloads images for offline usage into the app's cache directory
 */
class OfflineImageDownloader2(
    private val context: Context,
    private val database: YgoDatabase,
    private val diskDispatcher: CoroutineContext,
    downloadDispatcher: CoroutineDispatcher =
        Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors().coerceAtLeast(2))
            .asCoroutineDispatcher()
) {

    /**
     * The scope is built on the download pool, so each async runs on pool threads rather than the
     * caller's dispatcher.
     */
    private val scope = CoroutineScope(downloadDispatcher)

    private val httpClient = OkHttpClient.Builder()
        .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE })
        .build()

    /**
     * Downloads an image from the given [uri] to the given file
     */
    private fun downloadToFile(uri: Uri, outputFile: File) {
        try {
            // The URI path can contain nested folders, so missing parent directories are created
            // before the file.
            if (outputFile.parentFile?.exists() == false) outputFile.parentFile?.mkdirs()
            // An existing file is deleted and recreated, so the new body never appends to an older
            // copy.
            if (outputFile.exists()) outputFile.delete()
            outputFile.createNewFile()

            val request = Request.Builder().url(uri.toString()).get().build()
            // The call runs synchronously and blocks the pool thread until the response arrives.
            FirebasePerfOkHttpClient.execute(httpClient.newCall(request))
                .also {
                    // A non-success status closes the response without writing the body and
                    // fails the download.
                    if (it.isSuccessful.not()) {
                        it.close()
                        Logger2.error("Error downloading image")
                        throw IOException("Error downloading image")
                    }
                }
                .body
                ?.source()
                ?.use { source ->
                    outputFile.sink().buffer().use { sink -> source.readAll(sink) }
                }
        } catch (e: IOException) {
            // IOExceptions are logged, the partial file is removed, and the error is passed on
            // to the caller's catch so the file is not recorded.
            Logger2.error(e, "Error downloading ($uri) ==> $outputFile")
            outputFile.delete()
            throw e
        }
    }

    /**
     * Downloads all images from the given [uri]s and records them under the given [name]
     */
    suspend fun downloadAll(
        name: String,
        uris: List<Uri>,
        onProgress: (Float) -> Unit
    ) {
        // An empty list returns before any task starts, so onProgress is never called.
        if (uris.isEmpty()) return
        val totalImages = uris.size.toFloat()
        // Atomic counters are needed because tasks finish concurrently on several pool threads.
        val downloadedImages = AtomicInteger(0)
        val failureCount = AtomicInteger(0)

        uris.map { uri ->
            scope.async {
                try {
                    val offlineDir = File(context.cacheDir, "offline")
                        .apply { mkdir() }
                    // The trailing separator stops a sibling folder such as "offline2" from
                    // passing the prefix check below.
                    val offlineDirPath = offlineDir.canonicalPath + File.separator
                    // A path "/cards/a.jpg" resolves to offline/cards/a.jpg and passes;
                    // "/../x.jpg" resolves to the cache root, fails the prefix check and becomes
                    // null.
                    val offlineImageFile = uri.path
                        ?.let { path -> File(offlineDir, path) }
                        ?.takeIf { it.canonicalPath.startsWith(offlineDirPath) }

                    // This branch covers a URI with no path and a path that resolves outside the
                    // offline folder.
                    if (offlineImageFile == null) {
                        Logger2.warn("Unable to build output file for $uri")
                        failureCount.incrementAndGet()
                        return@async null
                    }

                    // Download the image to the offline cache
                    downloadToFile(uri, offlineImageFile)
                    Logger2.info("Downloaded $uri to $offlineImageFile")
                    // Count our progress
                    val currentProgress =
                        (downloadedImages.incrementAndGet() + failureCount.get()) / totalImages
                    // Called from download pool threads, possibly concurrently. With 4 URIs and no
                    // failures, the first completion reports (1 + 0) / 4 = 0.25.
                    onProgress(currentProgress)
                    // The insert runs on the disk context, and the true flag asks CoroutinesRoom
                    // to run it inside a transaction.
                    withContext(diskDispatcher) {
                        val offlineImageDao = database.offlineImageDao() as OfflineImageDaoImpl
                        CoroutinesRoom.execute(
                            offlineImageDao.db,
                            true,
                            OfflineImageInsertCallable(
                                offlineImageDao,
                                OfflineImageEntity(
                                    uid = 0,
                                    filePath = offlineImageFile.absolutePath,
                                    expansion = name
                                )
                            )
                        )
                    }
                    // The file is the task's result, but downloadAll does not use the awaited
                    // list.
                    offlineImageFile
                } catch (e: IOException) {
                    // Only IOException is caught here; any other exception fails its task, and
                    // awaitAll rethrows it to the caller.
                    Logger2.error(e, "Unable to download image @ $uri")
                    failureCount.incrementAndGet()
                }
            }
        }.awaitAll()
    }
}
