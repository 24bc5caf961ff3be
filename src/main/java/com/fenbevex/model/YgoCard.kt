/*
 * Holds one card's values in a data class with read-only properties; equality, hashing and copy
 * are generated from every constructor property.
 */
package com.fenbevex.model

/**
 * Nullable properties may be absent, while list properties are never null but can be empty.
 */
data class YgoCard(
    val id: Long,
    val name: String,
    val type: Type,
    val desc: String,
    val race: Race,
    val expansions: List<CardSet>,
    val images: List<Image>,
    val prices: CardPrice?,
    val banList: BanStatuses?,
    val atk: Int?,
    val def: Int?,
    val level: Int?,
    val rank: Int?,
    val scale: Int?,
    val attribute: Attribute?,
    val archetype: String?,
    val linkval: Int?,
    val linkmarkers: List<LinkMarker>,
    val miscInfo: MiscInfo?
)
