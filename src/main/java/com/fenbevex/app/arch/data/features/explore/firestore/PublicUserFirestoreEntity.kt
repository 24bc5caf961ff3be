/*
 * Holds a public user's name, avatar and creation time; defaults on every field give a no-argument
 * constructor.
 */
package com.fenbevex.app.arch.data.features.explore.firestore

import com.google.firebase.Timestamp

class PublicUserFirestoreEntity(
    val id: String = "",
    val userName: String = "",
    val avatarUrl: String? = null,
    val createdAt: Timestamp = Timestamp.now()
)
