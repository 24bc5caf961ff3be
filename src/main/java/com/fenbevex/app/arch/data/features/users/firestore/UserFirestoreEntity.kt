package com.fenbevex.app.arch.data.features.users.firestore

import app.extensions.toLocalDateTime
import app.user.User
import com.google.firebase.Timestamp

/** The document users/{uid}; the no-argument constructor is the one Firestore reads it with. */
class UserFirestoreEntity(
    var id: String = "",
    var profilePhotoUrl: String? = null,
    var username: String? = null,
    var createdAt: Timestamp = Timestamp.now(),
    var updatedAt: Timestamp = Timestamp.now(),
)

fun UserFirestoreEntity.toModel() = User(id, profilePhotoUrl, username, createdAt.toLocalDateTime())
