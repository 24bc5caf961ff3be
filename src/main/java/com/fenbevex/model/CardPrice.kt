/*
 * Holds one price per marketplace; only coolstuffinc may be null.
 */
package com.fenbevex.model

data class CardPrice(
    val cardmarket: Double,
    val tcgplayer: Double,
    val coolstuffinc: Double?,
    val ebay: Double,
    val amazon: Double
)
