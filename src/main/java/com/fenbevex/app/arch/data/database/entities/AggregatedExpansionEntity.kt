package com.fenbevex.app.arch.data.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import kk.h_2

/**
 * The key is not generated, so the name alone identifies a row and two expansions cannot share
 * one.
 */
@Entity(tableName = "aggregratedExpansions")
class AggregatedExpansionEntity(
    @PrimaryKey(false)
    var name:String,
    var count:Int,
    var code:String,
    var date:h_2

)
