/*
 * Maps attribute text to a constant, ignoring case; null or unmatched keys resolve to UNKNOWN.
 */
package com.fenbevex.model

enum class Attribute(val key: String) {
    DARK("DARK"),
    EARTH("EARTH"),
    FIRE("FIRE"),
    LIGHT("LIGHT"),
    WATER("WATER"),
    WIND("WIND"),
    DIVINE("DIVINE"),
    UNKNOWN("");

    companion object {
        /**
         * Cached so lookups don't allocate a fresh values() array on every call.
         */
        val VALUES by lazy { values() }

        fun of(key: String?): Attribute =
            VALUES.find { it.key.equals(key, ignoreCase = true) } ?: UNKNOWN
    }
}
