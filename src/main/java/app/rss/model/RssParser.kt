/*
 * Holds the HTTP client, the charset and an optional cache manager, all of which FetchRssCoroutine
 * reads when fetching. A cache manager is attached only when both a context and a cache expiration
 * are given; otherwise cacheManager stays null and every fetch uses the network.
 */
package app.rss.model

import android.content.Context
import com.prof.rssparser.caching.CacheDatabase
import com.prof.rssparser.caching.CacheManager
import java.nio.charset.Charset
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import okhttp3.OkHttpClient as ProxySettings

class RssParser(
    var httpClient: ProxySettings?,
    val charset: Charset,
    context: Context?,
    rssCacheExpiration: Long?
) {
    val scope: CompletableJob = Job()
    var cacheManager: CacheManager? = null

    @Deprecated("Use the builder to create the parser object")
    constructor() : this(null, Charsets.UTF_8, null, null)

    init {
        if (context != null && rssCacheExpiration != null) {
            // One CacheManager is shared by all parsers; it is created once under the lock.
            var instance = CacheManager.INSTANCE
            if (instance == null) {
                synchronized(CacheManager.LOCK) {
                    // Checked again inside the lock because another thread may have created the
                    // instance after the outer check; later parsers reuse that instance with its
                    // original expiration.
                    if (CacheManager.INSTANCE == null) {
                        val database = CacheDatabase.getInstance(context)
                        CacheManager.INSTANCE = CacheManager(database, rssCacheExpiration)
                    }
                    instance = CacheManager.INSTANCE
                        ?: throw NullPointerException("null cannot be cast to non-null type com.prof.rssparser.caching.CacheManager")
                }
            }
            cacheManager = instance
        }
    }
}
