/*
 * Function object that stops the cache service whenever invoked, ignoring the cause.
 */
package app.cache.loader

import com.fenbevex.app.arch.data.features.offline.service.CacheService

class StopServiceHandler(private val service: CacheService) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        service.stopSelf()
    }
}
