/*
 * Models a card decoded with kotlinx.serialization that holds a list of variations, with
 * SerialName mapping the snake_case JSON keys onto these properties.
 */
package com.fenbevex.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only card_set may be missing when decoding, and it falls back to null.
 */
@Serializable
public data class ExpansionCard(
    @SerialName("card_id")
    public val id: Long,
    @SerialName("card_name")
    public val name: String,
    @SerialName("card_set")
    public val set: String? = null,
    @SerialName("card_img")
    public val imageUrl: String,
    @SerialName("card_variations")
    public val variations: List<Variation>,
) {

    /**
     * Price stays the string as received, and card_set and card_name_alt may be absent.
     */
    @Serializable
    public data class Variation(
        @SerialName("card_code")
        public val code: String,
        @SerialName("card_rarity")
        public val rarity: String,
        @SerialName("card_edition")
        public val edition: String,
        @SerialName("card_price")
        public val price: String,
        @SerialName("card_set")
        public val set: String? = null,
        @SerialName("card_name_alt")
        public val nameAlt: String? = null,
    )
}
