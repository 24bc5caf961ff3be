@file:JvmName("PublicDeckResponseKt")

package com.fenbevex.app.arch.data.features.explore.firestore

import com.google.firebase.functions.HttpsCallableResult as CallableResult

// Reads a single entry of the callable's map result, or null when the result is not a map.
@Suppress("UNCHECKED_CAST")
private inline fun <reified T> CallableResult.dataAs(name: String): T =
    (this.data as? Map<*, *>)?.get(name) as T
