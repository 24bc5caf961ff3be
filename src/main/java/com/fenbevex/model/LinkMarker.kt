/*
 * Eight link directions, each carrying a text key used for lookup.
 */
package com.fenbevex.model

enum class LinkMarker(val key: String) {
  TOP("Top"),
  BOTTOM("Bottom"),
  LEFT("Left"),
  RIGHT("Right"),
  TOP_LEFT("Top-Left"),
  TOP_RIGHT("Top-Right"),
  BOTTOM_LEFT("Bottom-Left"),
  BOTTOM_RIGHT("Bottom-Right");

  companion object {
    private val VALUES by lazy { values() }
    /**
     * Matches ignoring case, so "top-left" yields TOP_LEFT; null or unknown keys yield null.
     */
    fun of(key: String?): LinkMarker? = VALUES.find { it.key.equals(key, true) }
  }
}
