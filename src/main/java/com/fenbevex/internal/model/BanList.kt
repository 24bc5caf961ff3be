/*
 * Holds three nullable strings read from ban_tcg, ban_ocg and ban_goat; each key absent from the
 * JSON decodes to null.
 */
package com.fenbevex.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BanList(
	@SerialName("ban_tcg")
	val tcg: String? = null,
	@SerialName("ban_ocg")
	val ocg: String? = null,
	@SerialName("ban_goat")
	val goat: String? = null,
)
