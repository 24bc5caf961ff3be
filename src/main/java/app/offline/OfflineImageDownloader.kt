/*
 * Downloads an expansion for offline use and reports what ended up on disk. downloadExpansion
 * fetches the set's card listing and then full card records for those ids, and stores them in the
 * card cache. It then hands the URIs from collectImageUris to OfflineImageDownloader2 and measures
 * the expansion folder with measureFolder. Any exception along the way is logged and returned as a
 * failed Result2 rather than thrown.
 */
package app.offline

import android.content.Context
import android.net.Uri
import androidx.core.net.toUri
import app.cards.Card
import app.config.CardApi
import app.dispatch.AppDispatchers
import app.download.DownloadRequest
import app.download.DownloadState
import app.mapper.toModels
import app.share.Result2
import com.fenbevex.app.arch.data.database.YgoDatabase
import logging.Logger2
import model.Expansion
import java.io.File

class OfflineImageDownloader(
    val context: Context,
    val api: CardApi,
    db: YgoDatabase,
    val cardCache: app.repository.CardRepository,
    dispatchers: AppDispatchers,
) {

    val imageStore = OfflineImageDownloader2(context, db, dispatchers.diskDispatcher)

    fun measureFolder(cardCount: Int, folder: File): DownloadState.Cached {

        // A missing or unreadable folder makes listFiles return null, so all totals come out as
        // zero. Every file's length counts toward the size, even the two logo files that are left
        // out of the image counts.
        val (size, smallPicCount, hiResPicCount) = folder.listFiles().orEmpty().fold(Triple(0L, 0, 0)) { (size, small, hiRes), file ->
            val fileName = file.name
            Triple(
                size + file.length(),
                if (fileName == "logo.png" || fileName == "symbol.png") {
                    small
                } else if (file.name.contains("hires")) {
                    small
                } else {
                    small + 1
                },
                if (fileName == "logo.png" || fileName == "symbol.png") {
                    hiRes
                } else if (file.name.contains("hires")) {
                    hiRes + 1
                } else {
                    hiRes
                },
            )
        }

        return DownloadState.Cached(
            totalSizeInBytes = size,
            cardCount = cardCount,
            normalImageCount = smallPicCount,
            hiResImageCount = hiResPicCount,
        )
    }

    fun collectImageUris(cards: List<Card>, request: DownloadRequest): List<Uri> {
        return cards.flatMap { card ->
            val smallUrls = card.images.map { it.urlSmall.toUri() }.toMutableList()

            // Small URIs always come first; with hi-res requested, a card with two images yields
            // four URIs.
            if (request.includeHiRes) {
                smallUrls.addAll(
                    card.images.map { it.url.toUri() }
                )
            }

            smallUrls
        }
    }

    suspend fun downloadExpansion(
        expansion: Expansion,
        request: DownloadRequest,
        callback: (Float) -> Unit
    ): Result2<DownloadState.Cached> {
        try {
            val raw = api.getCardsBySet(expansion.name)

            // The second request fetches full records for the ids from the set listing, joined
            // with commas.
            val rawCards = api.getCards {
                id = raw.map { it.id }.joinToString(",")
            }

            val cards = rawCards.toModels()

            cardCache.saveCards(cards)

            val uris = collectImageUris(cards, request)

            this.imageStore.downloadAll(
                expansion.name,
                uris,
                callback,
            )

            // The measured folder is named by expansion.code under cacheDir/offline, and the
            // reported card count is the size of the set listing.
            val expansionFolder = File(
                File(context.cacheDir, "offline"),
                expansion.code
            )

            val state = measureFolder(
                raw.size,
                expansionFolder,
            )

            return Result2(state)
        } catch (e: Exception) {
            Logger2.error(e, "Something went wrong when downloading ${expansion.code}")
            return Result2(Result2.Failure2(e))
        }
    }
}
