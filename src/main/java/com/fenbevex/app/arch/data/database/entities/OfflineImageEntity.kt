/*
 * Room rows pairing a file path with an expansion string; Room auto-generates uid when a row is
 * inserted with uid 0.
 */
package com.fenbevex.app.arch.data.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "offline_image_records")
class OfflineImageEntity(
    @PrimaryKey(true) var uid: Long,
    var filePath: String,
    var expansion: String
)
