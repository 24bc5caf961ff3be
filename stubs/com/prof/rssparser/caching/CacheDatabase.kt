/*
 * Small working replacement for the feed cache database of the old RSS-Parser library (not served
 * by any registry here): one SQLite table, feeds, holding each feed's serialized channel by the
 * hash of its URL, with the time it was cached.
 */
package com.prof.rssparser.caching

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class CacheDatabase private constructor(context: Context) : SQLiteOpenHelper(context, "rssparsercache.db", null, 1) {

    class CachedFeed(val byteData: ByteArray, val cachedDate: Long)

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE feeds (url_hash INTEGER PRIMARY KEY NOT NULL, byte_data BLOB NOT NULL, " +
                "cached_date INTEGER NOT NULL, library_version INTEGER NOT NULL)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    fun insertFeed(urlHash: Int, byteData: ByteArray, cachedDate: Long, libraryVersion: Int) {
        val values = ContentValues().apply {
            put("url_hash", urlHash)
            put("byte_data", byteData)
            put("cached_date", cachedDate)
            put("library_version", libraryVersion)
        }
        writableDatabase.insertWithOnConflict("feeds", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun findFeed(urlHash: Int): CachedFeed? =
        readableDatabase.rawQuery(
            "SELECT byte_data, cached_date FROM feeds WHERE url_hash = ?", arrayOf(urlHash.toString())
        ).use { cursor ->
            if (cursor.moveToFirst()) CachedFeed(cursor.getBlob(0), cursor.getLong(1)) else null
        }

    fun deleteFeed(urlHash: Int) {
        writableDatabase.delete("feeds", "url_hash = ?", arrayOf(urlHash.toString()))
    }

    companion object {
        @Volatile
        private var instance: CacheDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): CacheDatabase =
            instance ?: synchronized(this) { instance ?: CacheDatabase(context.applicationContext).also { instance = it } }
    }
}
