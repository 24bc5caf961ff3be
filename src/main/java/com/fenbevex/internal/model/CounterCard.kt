/*
 * Models one counter card, reading its counter_id and counter_name keys.
 */
package com.fenbevex.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CounterCard(
    @SerialName("counter_id") val id: Long,
    @SerialName("counter_name") val name: String,
)
