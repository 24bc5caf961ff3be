/*
 * Describes one card decoded from JSON with kotlinx.serialization; SerialName maps the payload's
 * snake_case keys onto camelCase properties.
 */
package com.fenbevex.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be absent from the input. images and prices have no default, so
 * decoding fails if either key is missing. A missing linkmarkers becomes an empty list rather than
 * null.
 */
@Serializable
data class Card(
    val id: Long,
    val name: String,
    val type: String,
    val desc: String,
    val race: String,
    val views: Int? = null,
    @SerialName("card_sets")
    val sets: List<Set>? = null,
    @SerialName("card_images")
    val images: List<CardImage>,
    @SerialName("card_prices")
    val prices: List<GarvaVia>,
    @SerialName("banlist_info")
    val banList: BanList? = null,
    val atk: Int? = null,
    val def: Int? = null,
    val level: Int? = null,
    val rank: Int? = null,
    val scale: Int? = null,
    val attribute: String? = null,
    val archetype: String? = null,
    val formats: String? = null,
    val linkval: Int? = null,
    val linkmarkers: List<String> = emptyList(),
    @SerialName("misc_info")
    val miscInfo: List<MiscInfo>? = null
)
