/*
 * Defines the Room table of calculator records, each stamped with its creation time.
 */
package com.fenbevex.app.arch.data.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import calculator.CalculatorType
import org.threeten.bp.LocalDateTime as i_2

/**
 * A uid of 0 lets Room generate one on insert.
 */
@Entity(tableName = "calculator_records")
data class CalculatorRecordEntity(
    @PrimaryKey(true) val uid:Long,
    val type: CalculatorType,
    val value: Int? = null,
    val isOtherPlayer: Boolean = false,
    val createdAt: i_2
)
