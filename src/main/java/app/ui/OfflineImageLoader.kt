/*
 * Wraps a Coil ImageLoader. For Uri or String requests it swaps in a matching file from the
 * cache's offline directory when one exists. All other calls, and requests with no such file, go
 * to the delegate unchanged.
 */
package app.ui

import android.content.Context
import android.net.Uri
import coil.ImageLoader
import coil.request.Disposable
import coil.request.ImageRequest
import java.io.File

class OfflineImageLoader private constructor(
    private val appContext: Context,
    private val delegate: ImageLoader
) : ImageLoader by delegate {

    constructor(applicationContext: Context) :
        this(applicationContext, ImageLoader.Builder(applicationContext).build())

    override fun enqueue(request: ImageRequest): Disposable {
        val requestData = request.data
        if (requestData is Uri || requestData is String) {
            val data = (requestData as? Uri) ?: (requestData as? String)?.let { Uri.parse(it) }
            if (data != null) {
                val offlineDataDirectory = File(appContext.cacheDir, "offline")
                // Runs on every Uri or String request, and returns false without error when the
                // directory already exists.
                offlineDataDirectory.mkdir()
                // The Uri path maps into that directory, so a Uri whose path is /a/b.png checks
                // offline/a/b.png under the cache directory.
                val offlineFile = data.path?.let { File(offlineDataDirectory, it) }

                // Prefer a copy stored in the offline cache directory when one exists
                if (offlineFile != null && offlineFile.exists()) {
                    return delegate.enqueue(request.newBuilder().data(offlineFile).build())
                }
            }
        }

        return delegate.enqueue(request)
    }
}
