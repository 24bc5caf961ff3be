package app.ui

import android.content.Context
import android.net.Uri
import m2.g_2
import m2.i_2
import x2.d_2
import x2.e_2
import x2.j_2
import java.io.File

/**
 * Serves images from the offline cache folder when a file with the request's URI path exists
 * there, and otherwise passes the request on.
 */
class OfflineImageLoader(applicationContext: Context) : g_2 {

    private val appContext = applicationContext
    private val delegate = i_2(applicationContext).a()

    override fun a(request: d_2): j_2 {
        val requestData = request.b
        if (requestData is Uri || requestData is String) {
            val data = (requestData as? Uri) ?: (requestData as? String)?.let { Uri.parse(it) }
            if (data != null) {
                val offlineDataDirectory = File(appContext.cacheDir, "offline")
                // mkdir creates only the last folder, and cacheDir already exists. Its result is
                // ignored because the folder is usually there already.
                offlineDataDirectory.mkdir()
                // The URI path, such as "/img/x.jpg", is placed under the offline folder. A URI
                // with no path skips the lookup.
                val offlineFile = data.path?.let { File(offlineDataDirectory, it) }

                // Prefer a copy stored in the offline cache directory when one exists
                if (offlineFile != null && offlineFile.exists()) {
                    val builder = e_2(request, request.a)
                    builder.b = offlineFile

                    return delegate.a(builder.d())
                }
            }
        }

        // Any other data, and any request with no offline copy, goes to the delegate unchanged.
        return delegate.a(request)
    }
}
