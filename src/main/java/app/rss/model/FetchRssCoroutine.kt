/*
 * Loads one URL's RSS feed as a Channel, first from the parser's cache manager when one is set,
 * otherwise from the network. On a miss, the raw text is fetched and parsed on the IO dispatcher.
 * The parsed channel is then written back to the cache with the current time, so a later fetch of
 * the same URL can be served from the cache.
 */
package app.rss.model

import android.util.Log
import app.rss.engine.fetchRssText
import app.rss.engine.parseRss
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchRssCoroutine(
    val parser: RssParser,
    val url: String
) {

    /**
     * A suspended function to asynchronously fetch new Channel objects with cache support.
     *
     * @return the Channel object containing the RSS feed contents
     */
    suspend fun fetch(): Channel
    {
        val cachedChannel = parser.cacheManager?.let { cacheManager ->
            withContext(cacheManager.dispatcher) { cacheManager.read(url) }
        }
        // Null here means either that the parser has no cache manager or that read returned
        // nothing, and both cases take the network path.
        if (cachedChannel != null) {
            Log.d(
                "RSSParser",
                "Returning object from cache"
            )
            return cachedChannel
        } else {
            Log.d(
                "RSSParser",
                "Returning data from network"
            )
            val httpClient = parser.httpClient
            val charset = parser.charset
            val rssFeed = withContext(Dispatchers.IO) {
                fetchRssText(
                    url,
                    httpClient,
                    charset
                )

            }
            val channel = withContext(Dispatchers.IO) {
                parseRss(
                    rssFeed
                )
            }

            // A throw from fetching or parsing leaves the function before this point, so only
            // successfully parsed channels are cached.
            parser.cacheManager?.let { cacheManager ->
                val currentTimeMillis = System.currentTimeMillis()
                withContext(cacheManager.dispatcher) {
                    cacheManager.write(channel, url, currentTimeMillis, 31003)
                }
            }
            return channel
        }
    }
}
