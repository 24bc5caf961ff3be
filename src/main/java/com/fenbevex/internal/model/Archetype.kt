/*
 * Holds one name, read by kotlinx.serialization from the JSON key archetype_name.
 */
package com.fenbevex.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Archetype(
    @SerialName("archetype_name")
    val name: String,
)
