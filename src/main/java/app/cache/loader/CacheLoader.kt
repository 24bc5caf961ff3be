/*
 * Drains the service's queue of pending download requests and caches each expansion of each
 * request, reporting progress through the service. load polls until the queue yields null.
 * cacheExpansion bumps the shared completed counter and publishes a Downloading state. It then
 * hands the download to service.cacheLoader with a callback that publishes every progress value
 * but writes state only once the Stopwatch shows over 500 ms. On success the expansion code joins
 * the offline set in preferences and Cached is published; otherwise state is cleared and Idle
 * published.
 */
package app.cache.loader

import app.args.Stopwatch
import app.download.DownloadRequest
import app.download.DownloadState
import app.share.getOrThrow
import com.fenbevex.app.arch.data.features.offline.service.CacheService
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import model.Expansion as Expansion2
import logging.Logger2

class CacheLoader(
    private val service: CacheService
) {

    /**
     * The queue is polled again after each request, so requests queued while one is running are
     * also handled.
     */
    suspend fun load() {
        var request = service.pending.poll()
        while (request != null) {
            Logger2.log("Starting cache for $request")
            val expansions = request.expansion
            for (expansion in expansions) {
                cacheExpansion(expansion, request)
            }
            request = service.pending.poll()
        }
    }

    private suspend fun cacheExpansion(expansion: Expansion2, request: DownloadRequest) {
        // The counter is bumped before downloading, so the text counts the current expansion, e.g.
        // the first of three reads "1 of 3".
        service.completed.incrementAndGet()
        // A lambda, so the counts are read at each call, not fixed now.
        val progressStr = { "${service.completed.get()} of ${service.total.get()}" }
        service.publish(expansion to DownloadState.Downloading(null))
        service.updateState(expansion, progressStr(), DownloadState.Downloading(null))

        val stopwatch = Stopwatch()
        stopwatch.running = true
        stopwatch.startNanos = System.nanoTime()
        val result = service.cacheLoader.downloadExpansion(
            expansion = expansion,
            request = request,
            callback = { progress ->
                service.scope.launch {
                    // Each callback launches its own coroutine in service.scope.
                    service.publish(expansion to DownloadState.Downloading(progress))
                    // Throttle state updates to one every 500 ms
                    val elapsed = TimeUnit.MILLISECONDS.convert(stopwatch.elapsedNanos(), TimeUnit.NANOSECONDS)
                    if (elapsed > 500L) {
                        service.updateState(expansion, progressStr(), DownloadState.Downloading(progress))
                        stopwatch.accumulatedNanos = 0L
                        stopwatch.running = false
                        stopwatch.running = true
                        stopwatch.startNanos = System.nanoTime()
                    }
                }
            }
        )

        val now = System.nanoTime()
        stopwatch.running = false
        stopwatch.accumulatedNanos = now - stopwatch.startNanos + stopwatch.accumulatedNanos

        if (result.isSuccess) {
            val cached = result.getOrThrow() as DownloadState.Cached
            // A null preference counts as empty, and a set keeps a repeat download from adding the
            // code twice.
            val offline = service.preferences.offlineExpansions.orEmpty().toMutableSet()
            offline.add(expansion.code)
            service.preferences.offlineExpansions = offline
            service.publish(expansion to cached)
            service.updateState(expansion, progressStr(), cached)
        } else {
            // Failure clears both the progress text and the stored state.
            service.updateState(expansion, null, null)
            service.publish(expansion to DownloadState.Idle)
        }
    }
}
