/*
 * Decodes a similar card from JSON keys identical to its property names.
 */
package com.fenbevex.internal.model

import kotlinx.serialization.Serializable

@Serializable
public class SimilarCard(
    val id: Long,
    val name: String,
    val img: String,
)
