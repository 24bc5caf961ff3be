package app.offline

import app.download.OfflineStatus

/** The offline state of each expansion, read back from the images stored for it. */
interface CacheStore {
    suspend fun loadStorageByExpansion(): OfflineStatus
}
