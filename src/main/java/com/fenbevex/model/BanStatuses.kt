/*
 * Holds one BanStatus for each ban list; serializable through kotlinx.serialization.
 */
package com.fenbevex.model

import kotlinx.serialization.Serializable

@Serializable
data class BanStatuses(
    val tcg: BanStatus,
    val ocg: BanStatus,
    val goat: BanStatus
)
