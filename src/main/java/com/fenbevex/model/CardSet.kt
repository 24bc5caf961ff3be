/*
 * Immutable record of one card printing within a set, all fields held as strings.
 */
package com.fenbevex.model

data class CardSet(
        val name: String,
        val code: String,
        val rarity: String,
        val rarityCode: String,
        val price: String
)
