/*
 * Decodes a rarity object, reading its rarity key into name.
 */
package com.fenbevex.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public class Rarity(
    @SerialName("rarity") val name: String,
)
