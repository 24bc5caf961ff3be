package com.fenbevex.model

/**
 * One set entry's market price at a vendor.
 */
data class MarketPrice(
    val price: Double,
    val set: String,
    val url: String,
    val rarity: String?,
    val rarityShort: String?
)
