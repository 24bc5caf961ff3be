package com.fenbevex.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A class for the images from a card.
 */
@Serializable
data class CardImage(val id: Long, @SerialName("image_url") val imageUrl: String, @SerialName("image_url_small") val imageUrlSmall: String)
