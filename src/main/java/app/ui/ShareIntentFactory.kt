/*
 * Builds chooser intents for sharing content: files go through a FileProvider content URI with a
 * fixed MIME type, while text and links go out as plain-text send intents.
 */
package app.ui

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import model2.Content
import java.io.File

/**
 * The when has no else branch, so a new Content subtype must be handled here before this compiles.
 */
fun createShareIntent(context: Context, result: Content): Intent = when (result) {
  is Content.YdkFile ->
    Intent.createChooser(
      createFileShareIntent(context, result.file, /* mimeType */ "application/octet-stream"),
      /* title */ null
    )

  is Content.PdfFile ->
    Intent.createChooser(
      createFileShareIntent(context, result.file, /* mimeType */ "application/pdf"),
      /* title */ null
    )

  is Content.Text -> {
    val sendIntent: Intent = Intent().apply {
      action = Intent.ACTION_SEND
      putExtra(Intent.EXTRA_TEXT, result.text)
      type = "text/plain"
    }
    // A null title lets the system use its default chooser title.
    Intent.createChooser(sendIntent, /* title */ null)
  }

  is Content.Link ->
    Intent.createChooser(
      Intent(Intent.ACTION_SEND)
        .putExtra(Intent.EXTRA_TEXT, result.url)
        .putExtra(Intent.EXTRA_TITLE, "Share your deck with others")
        .setType("text/plain"),
      null
    )
}

fun createFileShareIntent(
  context: Context,
  file: File,
  mimeType: String
): Intent {
  val sendIntent = Intent(Intent.ACTION_SEND)
  // The authority must match a FileProvider declared in the manifest, and the file must lie under
  // its configured paths, or getUriForFile throws IllegalArgumentException.
  val uri = FileProvider.getUriForFile(
    context,
    "com.fenbevex.app.fileprovider",
    file
  )
  sendIntent.setData(uri)
  sendIntent.setType(mimeType)
  sendIntent.putExtra(Intent.EXTRA_STREAM, uri)
  // Lets the app that receives the intent read the content URI.
  sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
  return sendIntent
}
