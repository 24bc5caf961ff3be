/*
 * Models one card set, mapping snake_case serialized keys onto shorter properties.
 */
package com.fenbevex.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing tcg_date key decodes to null.
 */
@Serializable
data class CardSet(
    @SerialName("set_name") val name: String,
    @SerialName("set_code") val code: String,
    @SerialName("num_of_cards") val count: Int,
    @SerialName("tcg_date") val date: String? = null,
)
