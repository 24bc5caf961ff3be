/*
 * Part of the Cloud Functions replacement (the library is not served here): the ktx entry points.
 */
package com.google.firebase.functions.ktx

import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.ktx.Firebase

val Firebase.functions: FirebaseFunctions get() = FirebaseFunctions.getInstance()

fun Firebase.functions(region: String): FirebaseFunctions = FirebaseFunctions.getInstance(region)
