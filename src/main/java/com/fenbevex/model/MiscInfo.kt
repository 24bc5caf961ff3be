package com.fenbevex.model

/**
 * A card's extra facts from the card API; any of them may be absent.
 */
data class MiscInfo(
    val views: Int?,
    val viewsWeek: Int?,
    val upvotes: Int?,
    val downvotes: Int?,
    val formats: List<String>?,
    val treatedAs: String?,
    val konamiId: Int?,
    val tcgDate: String?,
    val ocgDate: String?,
    val betaId: Long?
)
