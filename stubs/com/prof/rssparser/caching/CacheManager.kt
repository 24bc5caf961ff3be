/*
 * Small working replacement for the feed cache of the old RSS-Parser library (not served by any
 * registry here): keeps fetched channels in CacheDatabase and gives them back by URL until they
 * are older than the expiration; an expired entry is deleted.
 */
package com.prof.rssparser.caching

import app.rss.model.Channel
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class CacheManager(private val database: CacheDatabase, private val cacheExpirationMillis: Long) {
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    fun read(url: String): Channel? {
        val feed = database.findFeed(url.hashCode()) ?: return null
        if (System.currentTimeMillis() - feed.cachedDate >= cacheExpirationMillis) {
            database.deleteFeed(url.hashCode())
            return null
        }
        return ObjectInputStream(ByteArrayInputStream(feed.byteData)).use { it.readObject() as Channel }
    }

    fun write(channel: Channel, url: String, cachedDate: Long, libraryVersion: Int) {
        val bytes = ByteArrayOutputStream().also { out -> ObjectOutputStream(out).use { it.writeObject(channel) } }.toByteArray()
        database.insertFeed(url.hashCode(), bytes, cachedDate, libraryVersion)
    }

    companion object {
        @JvmField
        @Volatile
        var INSTANCE: CacheManager? = null

        @JvmField
        val LOCK = Any()
    }
}
