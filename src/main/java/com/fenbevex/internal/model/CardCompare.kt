/*
 * Decodes id, card, desc and a set_info list of MarketPrice entries; none has a default, so each
 * is required.
 */
package com.fenbevex.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CardCompare(
	val id: Long,
	val card: String,
	val desc: String,
	@SerialName("set_info")
	val setInfo: List<MarketPrice>
)
