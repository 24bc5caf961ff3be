/*
 * Names the three ban lists, each paired with a lowercase key string.
 */
package com.fenbevex.model

enum class BanList(val key: String) {
    TCG("tcg"),
    OCG("ocg"),
    GOAT("goat")
}
