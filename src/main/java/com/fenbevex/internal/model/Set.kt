/*
 * Decodes one set entry from JSON, renaming its snake_case keys to camelCase fields.
 */
package com.fenbevex.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Price stays text, and equality compares all five fields.
 */
@Serializable
public data class Set(
    @SerialName("set_name") val name: String,
    @SerialName("set_code") val code: String,
    @SerialName("set_rarity") val rarity: String,
    @SerialName("set_rarity_code") val rarityCode: String,
    @SerialName("set_price") val price: String,
)
