/*
 * Groups read-only counts, votes, formats and ids; every field is nullable and defaults to null,
 * keeping an absent value distinct from zero.
 */
package com.fenbevex.app.arch.data.database.entities

class MiscInfoEntity(
    val views: Int? = null,
    val viewsWeek: Int? = null,
    val upvotes: Int? = null,
    val downvotes: Int? = null,
    val formats: String? = null,
    val treatedAs: String? = null,
    val konamiId: Int? = null,
    val tcgDate: String? = null,
    val ocgDate: String? = null,
    val betaId: Long? = null,
    val staple: Boolean? = null
)
