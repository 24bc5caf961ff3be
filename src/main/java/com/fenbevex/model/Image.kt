/*
 * Holds an id with two image URL strings, compared by value.
 */
package com.fenbevex.model

data class Image(val id: Long, val urlSmall: String, val url: String)
