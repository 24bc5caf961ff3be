package com.fenbevex.app.arch.data.database.entities

/**
 * Neither path nor expansion has a default, so both must be given.
 */
class OfflineImageEntity(
    var uid: Long,
    var filePath: String,
    var expansion: String
)
