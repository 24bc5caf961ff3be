/*
 * Tracks the offline download status of each expansion and hands download requests to
 * CacheService. The current status lives in deck. Every assignment through its setter is pushed
 * into a conflated broadcast channel, which observeState exposes as a flow, so observers see the
 * latest status. requestDownload updates deck before it starts the service.
 */
package app.deck6

import android.content.Context
import android.content.Intent
import android.os.Parcel
import app.dispatch.AppDispatchers
import app.di.UserPreferences
import app.download.DownloadRequest
import app.download.DownloadState
import app.download.OfflineStatus
import app.extensions.offerSafely
import logging.Logger2 as Logger
import app.offline.CacheStore
import app.offline.api.DownloadStateSink
import com.fenbevex.app.arch.data.features.offline.service.CacheService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.consumeAsFlow

class CacheManager(
    val context: Context,
    preferences: UserPreferences,
    val cache: CacheStore,
    val dispatchers: AppDispatchers,
) : DownloadStateSink, DeckHolder {

    override var deck: OfflineStatus = OfflineStatus()
        set(value) {
            field = value
            // A conflated channel keeps only the newest value, so rapid updates collapse and a
            // late subscriber receives just the current status.
            stateFlow.offerSafely(value)
        }

    val stateFlow = ConflatedBroadcastChannel<OfflineStatus>()

    init {
        // Restores the persisted status in the background
        GlobalScope.launch {
            // Assigning through the setter also publishes the loaded status to any open
            // subscriptions.
            cache.loadStorageByExpansion().let { deck = it }
        }
    }

    override fun requestDownload(request: DownloadRequest) {
        // Only expansions without a status or in the idle state are requested again
        val expansions = request.expansion
            .filter { expansion ->
                val packState = deck.expansions[expansion]
                // Expansions in any other state are dropped, so a request for a and b, where b is
                // already present and not Idle, sends only a.
                packState == null || packState is DownloadState.Idle
            }
        val newStatus = deck.expansions.plus(expansions.map { it to DownloadState.Finished })
            .let(::OfflineStatus)
        // The service receives only the filtered expansion list, not the caller's original one.
        val request = request.copy(expansion = expansions)

        deck = newStatus

        val intent = Intent(context, CacheService::class.java).apply {
            putExtra("CacheService.Request", request)
        }
        Logger.info(
            Parcel.obtain()
                .run {
                    intent.writeToParcel(this, 0)
                    // The size is read before recycle returns the parcel to the pool; the parcel
                    // serves only to measure the intent for the log message.
                    val size = dataSize()
                    recycle()
                    size
                }
                .let { "Starting download request of $it bytes" }
        )
        context.startService(intent)
    }

    /**
     * Each call opens a fresh subscription, so every collector gets its own stream, starting from
     * the latest status.
     */
    override fun observeState(): Flow<OfflineStatus> = stateFlow.openSubscription().consumeAsFlow().flowOn(dispatchers.diskDispatcher)

}
