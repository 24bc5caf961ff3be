/*
 * Serializable container mapping a top-level data array onto a list of Card values.
 */
package com.fenbevex.internal.model

import kotlinx.serialization.Serializable

@Serializable
class GetCardsResponse(
    val data: List<Card>
)
