/*
 * Reports, per expansion, how much offline image data is stored. loadStorageByExpansion takes only
 * the first list emitted by the expansion repository and runs measureExpansion for each entry.
 * measureExpansion reads the expansion's image records from the database and sums the sizes of the
 * referenced files. A flow that ends without emitting gives an empty status map.
 */
package app.offline

import android.content.Context
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.data.dao.OfflineImageDaoImpl
import app.data.dao.OfflineImageQuery
import app.dispatch.AppDispatchers
import app.download.DownloadState
import app.download.OfflineStatus
import com.fenbevex.app.arch.data.database.YgoDatabase
import com.fenbevex.app.arch.data.database.entities.OfflineImageEntity
import repository2.CardRepository as ExpansionRepository
import kotlinx.coroutines.flow.firstOrNull
import model.Expansion
import java.io.File

class OfflineImageRepository(
    context: Context,
    val db: YgoDatabase,
    val expansionRepository: ExpansionRepository,
    dispatchers: AppDispatchers,
) : CacheStore {

    override suspend fun loadStorageByExpansion(): OfflineStatus {
        val visitedSet = mutableMapOf<Expansion, DownloadState>()

        expansionRepository.observeCards()
            .firstOrNull()
            ?.forEach { expansion ->
                visitedSet[expansion] = measureExpansion(expansion)
            }

        return OfflineStatus(visitedSet)
    }

    suspend fun measureExpansion(expansion: Expansion): DownloadState {
        // Load the offline image records stored for this expansion
        val dao = db.offlineImageDao() as OfflineImageDaoImpl
        // The query is built by hand and run through CoroutinesRoom.execute outside a transaction,
        // with its single parameter bound to the expansion name.
        val query = RoomSQLiteQuery.acquire(
            "SELECT `offline_image_records`.`uid` AS `uid`, `offline_image_records`.`filePath` AS `filePath`, `offline_image_records`.`expansion` AS `expansion` FROM offline_image_records WHERE expansion = ?",
            1
        )
        val name = expansion.name
        if (name == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, name)
        }
        val records: List<OfflineImageEntity> =
            CoroutinesRoom.execute(dao.db, false, OfflineImageQuery(dao, query))

        val (size, small, big) = records
            .fold(Triple(0L, 0, 0)) { (size, small, big), record ->
                val file = File(record.filePath)
                val path = file.path
                // Any path containing pics_small, in any case, counts as a small image; every
                // other record counts as big. A file missing on disk adds zero bytes.
                val isSmall = path.contains("pics_small", ignoreCase = true)

                Triple(
                    size + file.length(),
                    small + if (isSmall) 1 else 0,
                    big + if (isSmall) 0 else 1,
                )
            }

        // Both kinds must be present: ten small images and no big ones still give Idle.
        return if (size > 0 && small > 0 && big > 0) {
            DownloadState.Cached(
                size,
                expansion.count,
                small,
                big,
            )
        } else {
            DownloadState.Idle
        }
    }
}
