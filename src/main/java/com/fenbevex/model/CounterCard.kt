/*
 * Pairs a numeric id with a card name, compared by value.
 */
package com.fenbevex.model

data class CounterCard(val id: Long, val name: String)
