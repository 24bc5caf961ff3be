/*
 * Bundles a card id and two text fields with a MarketPrice list.
 */
package com.fenbevex.model

data class CardCompare(
    val id: Long,
    val card: String,
    val desc: String,
    val setInfo: List<MarketPrice>
)
