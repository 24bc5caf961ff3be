/*
 * Defines the Room table of aggregated expansions, keyed by a supplied name that the aggregated
 * card rows reference.
 */
package com.fenbevex.app.arch.data.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import org.threeten.bp.LocalDate as h_2

@Entity(tableName = "aggregated_expansions")
class AggregatedExpansionEntity(
    @PrimaryKey(false)
    var name:String,
    var count:Int,
    var code:String,
    var date:h_2

)
