/*
 * Holds optional metadata (counts, formats, identifiers and two date strings) that
 * kotlinx.serialization decodes, mapping snake_case keys onto camelCase properties.
 */
package com.fenbevex.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so input that omits any key still decodes, and dates stay as
 * unparsed strings.
 */
@Serializable
public data class MiscInfo(
    val staple: String? = null,
    val views: Int? = null,
    @SerialName("views_week")
    val viewsWeek: Int? = null,
    val upvotes: Int? = null,
    val downvotes: Int? = null,
    val formats: List<String>? = null,
    @SerialName("beta_id")
    val betaId: Long? = null,
    @SerialName("treated_as")
    val treatedAs: String? = null,
    @SerialName("konami_id")
    val konamiId: Int? = null,
    @SerialName("tcg_date")
    val tcgDate: String? = null,
    @SerialName("ocg_date")
    val ocgDate: String? = null
)
