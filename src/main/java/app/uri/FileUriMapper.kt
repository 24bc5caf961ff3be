/*
 * Converts file-scheme Uris into Files, and does not match Uris whose first path segment is
 * android_asset.
 */
package app.uri

import android.content.ContentResolver
import android.net.Uri
import java.io.File

class FileUriMapper : UriMapper<Uri, File> {

    override fun matches(data: Uri) = data.scheme == ContentResolver.SCHEME_FILE &&
        data.pathSegments.firstOrNull().let { it != null && it != "android_asset" }

    override fun map(data: Uri): File {
        // A non-file scheme or a null path throws IllegalArgumentException.
        require(data.scheme == ContentResolver.SCHEME_FILE) { "Uri lacks 'file' scheme: $data" }
        return File(requireNotNull(data.path) { "Uri path is null: $data" })
    }
}
