/*
 * onStartCommand queues each request, adds its expansion count to a running total, and starts one
 * loader coroutine when none is active. That coroutine runs a CacheLoader given this service, and
 * a completion handler stops the service afterwards. Progress comes back through publish, which
 * updates the shared download status, and through updateState, which draws the notification.
 * Everything runs in a supervisor scope on the network dispatcher, and onDestroy cancels that
 * scope.
 */
package com.fenbevex.app.arch.data.features.offline.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.cache.loader.CacheLoader
import app.cache.loader.StopServiceHandler
import app.di.UserPreferences
import app.dispatch.AppDispatchers
import app.download.DownloadRequest
import app.download.DownloadState
import app.download.OfflineStatus
import app.offline.OfflineImageDownloader
import app.offline.api.DownloadStateSink
import com.fenbevex.app.R
import dagger.hilt.internal.GeneratedComponentManager
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import model.Expansion

/**
 * Downloads the images of the expansions each request names (extra "CacheService.Request", a
 * DownloadRequest) for offline use, one expansion after another; publishes each expansion's
 * download state and shows the progress in a notification. Stops once the queue is drained.
 */
class CacheService : Service() {

    @Inject
    lateinit var preferences: UserPreferences

    @Inject
    lateinit var cacheLoader: OfflineImageDownloader

    @Inject
    lateinit var downloads: DownloadStateSink

    @Inject
    lateinit var dispatchers: AppDispatchers

    /**
     * These use a concurrent queue and atomic counters because onStartCommand changes them on the
     * main thread while the coroutine holding this service runs on the network dispatcher.
     */
    val pending = ConcurrentLinkedQueue<DownloadRequest>()
    val completed = AtomicInteger(0)
    /**
     * total grows by each request's expansion count: requests of 3 and 7 expansions make 10.
     */
    val total = AtomicInteger(0)

    lateinit var scope: CoroutineScope
    private var loading: Job? = null

    override fun onCreate() {
        super.onCreate()
        ((application as GeneratedComponentManager<*>).generatedComponent() as CacheServiceInjector).inject(this)
        // Built here rather than at construction because dispatchers only exists after injection.
        // With SupervisorJob, a failed child doesn't cancel the rest of the scope.
        scope = CoroutineScope(SupervisorJob() + dispatchers.networkDispatcher)
        // Creating a channel that already exists only updates its name, so repeating this on each
        // create does no harm.
        NotificationManagerCompat.from(this).createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL, NotificationManagerCompat.IMPORTANCE_LOW)
                .setName(getString(R.string.offline_download_channel))
                .build()
        )
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, or one without the extra, queues nothing but still reaches the loader
        // check.
        intent?.getParcelableExtra<DownloadRequest>("CacheService.Request")?.let { request ->
            total.addAndGet(request.expansion.size)
            pending.add(request)
        }
        // The check is true when there is no job yet or the last one has ended. A request that
        // arrives while a loader is active only joins the queue.
        if (loading?.isActive != true) {
            // The completion handler runs after success, failure or cancellation alike.
            loading = scope.launch { CacheLoader(this@CacheService).load() }
                .also { it.invokeOnCompletion(StopServiceHandler(this)) }
        }
        // If the process is killed, the service isn't restarted, and requests still in the queue
        // are dropped.
        return START_NOT_STICKY
    }

    /** Sets one expansion's state in the download states that the screens observe. */
    @Synchronized
    fun publish(update: Pair<Expansion, DownloadState>) {
        // Synchronized so the read and the write of downloads.deck form one step, and two
        // concurrent publish calls can't lose one of the updates.
        downloads.deck = OfflineStatus(downloads.deck.expansions + update)
    }

    /** Shows the expansion's download in the notification ("3 of 10"); no state removes it. */
    fun updateState(expansion: Expansion, progress: String?, state: DownloadState?) {
        val notifications = NotificationManagerCompat.from(this)
        if (state == null) {
            notifications.cancel(NOTIFICATION)
            return
        }
        val downloading = state as? DownloadState.Downloading
        // For a Downloading state with progress 0.4, the bar has max 100 and value 40. A null
        // progress gives an indeterminate bar. Any other state gives max 0, which removes the bar,
        // and the notification can be swiped away.
        val notification = NotificationCompat.Builder(this, CHANNEL)
            .setSmallIcon(if (downloading != null) android.R.drawable.stat_sys_download else android.R.drawable.stat_sys_download_done)
            .setContentTitle(expansion.name)
            .setContentText(progress)
            .setOngoing(downloading != null)
            .setProgress(if (downloading != null) 100 else 0, ((downloading?.progress ?: 0f) * 100).toInt(), downloading != null && downloading.progress == null)
            .build()
        // When notifications are turned off, nothing is posted and the download carries on.
        if (notifications.areNotificationsEnabled()) {
            @Suppress("MissingPermission")
            notifications.notify(NOTIFICATION, notification)
        }
    }

    /**
     * The service is only started, never bound.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        // Cancelling the scope cancels a running loader, and its completion handler then runs.
        scope.cancel()
        super.onDestroy()
    }

    private companion object {
        /**
         * There is a single notification id, so each expansion's notification replaces the one
         * before.
         */
        const val CHANNEL = "offline_downloads"
        const val NOTIFICATION = 1
    }
}
