package app.offline.api

import app.download.DownloadRequest
import app.download.OfflineStatus
import kotlinx.coroutines.flow.Flow

/** Offline image downloads: queue a request and watch each expansion's download state. */
interface DownloadStateSink {
    var deck: OfflineStatus

    fun requestDownload(request: DownloadRequest)

    fun observeState(): Flow<OfflineStatus>
}
