/*
 * Reads a content URI's display name from its first query row, or reads its entire content as
 * text.
 */
package app.extensions

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import okio.Buffer
import okio.source
import java.io.FileNotFoundException

fun ContentResolver.displayName(uri: Uri): String? {
    return query(uri, null, null, null, null)?.use { cursor ->
        val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        if (cursor.moveToFirst()) cursor.getString(index) else null
    }
}

/**
 * Loads the whole stream into memory and decodes it as UTF-8; returns null if the resolver gives
 * no stream.
 */
@Throws(FileNotFoundException::class)
fun ContentResolver.readString(uri: Uri): String? {
    return openInputStream(uri)?.use { stream ->
        Buffer().apply { writeAll(stream.source()) }.readUtf8()
    }
}
