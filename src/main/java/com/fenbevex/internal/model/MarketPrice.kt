/*
 * Serializable price record for a set and url; the rarity and rarity_short keys may be absent,
 * leaving null.
 */
package com.fenbevex.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MarketPrice(
    val price: Double,
    val set: String,
    val url: String,
    val rarity: String? = null,
    @SerialName("rarity_short") val rarityShort: String? = null
)
