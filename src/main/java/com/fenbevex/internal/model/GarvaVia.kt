package com.fenbevex.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A class to hold prices from a card.
 */
@Serializable
data class GarvaVia(
    @SerialName("cardmarket_price") val cardmarket: Double,
    @SerialName("tcgplayer_price") val tcgplayer: Double,
    @SerialName("coolstuffinc_price") val coolstuffinc: Double? = null,
    @SerialName("ebay_price") val ebay: Double,
    @SerialName("amazon_price") val amazon: Double,
)
