/*
 * Writes a deck into an exports folder under the app's cache directory and returns the written
 * file in a Result2, or a failure Result2 carrying any IOException.
 */
package app.deck.export

import android.content.Context
import app.deck2.writeDeckFile
import app.share.Result2
import model2.Content
import deck.Deck
import java.io.File
import java.io.IOException

class DeckExporter(
    private val context: Context
) {
    suspend fun renderDeckText(deck: Deck): Result2<Content.YdkFile> {
        return try {
            val root = File(context.cacheDir, "exports")
                .apply { mkdir() }
            val file = writeDeckFile(deck, root)

            Result2(Content.YdkFile(file))
        } catch (e: IOException) {
            Result2(Result2.Failure2(e))
        }
    }
}
