/*
 * Holds one expansion card with its image URL and its printings.
 */
package com.fenbevex.model

data class ExpansionCard(
  val id: Long,
  val name: String,
  val set: String?,
  val imageUrl: String,
  val variations: List<Variation>
) {
  /**
   * One printing of the card; set and altName may be null.
   */
  data class Variation(
    val code: String,
    val rarity: String,
    val edition: String,
    val price: String,
    val set: String?,
    val altName: String?
  )
}
