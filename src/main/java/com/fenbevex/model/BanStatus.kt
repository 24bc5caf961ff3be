/*
 * Resolves ban-status text to a constant, ignoring case; BANNED accepts either of two keys.
 */
package com.fenbevex.model

enum class BanStatus(val count: Int, vararg val keys: String) {
    NONE(-1, "None"),
    LIMITED(1, "Limited"),
    SEMI_LIMITED(2, "Semi-Limited"),
    BANNED(0, "Banned", "Forbidden");

    companion object {
        val VALUES by lazy { values() }

        /**
         * Null or unmatched keys fall back to NONE.
         */
        fun of(key: String?): BanStatus =
            VALUES.find { status ->
                status.keys.any { it.equals(key, ignoreCase = true) }
            } ?: NONE
    }
}
