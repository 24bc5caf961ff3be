/*
 * Stores expansions in a Room table keyed by name, so each row needs a distinct name, with a
 * count, code and date.
 */
package com.fenbevex.app.arch.data.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import org.threeten.bp.LocalDate as h_2

@Entity(tableName = "expansions")
class ExpansionEntity(
    @PrimaryKey var name: String,
    var count: Int,
    var code: String,
    var date: h_2
)
