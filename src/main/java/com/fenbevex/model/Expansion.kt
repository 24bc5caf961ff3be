/*
 * Describes an expansion by name, code and count; date is null when omitted.
 */
package com.fenbevex.model

data class Expansion(val name: String, val code: String, val count: Int, val date: String? = null)
