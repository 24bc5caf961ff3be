package com.fenbevex.app.arch.data.database.entities

import kk.h_2

/**
 * No field has a default, so all four must be supplied.
 */
class ExpansionEntity(
    var name: String,
    var count: Int,
    var code: String,
    var date: h_2
)
