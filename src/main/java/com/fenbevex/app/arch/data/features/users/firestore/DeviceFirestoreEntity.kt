package com.fenbevex.app.arch.data.features.users.firestore

import com.google.firebase.Timestamp

/** The document users/{uid}/devices/{deviceId}: where the account's push messages go. */
class DeviceFirestoreEntity(
    var deviceName: String? = null,
    var os: String? = null,
    var pushToken: String? = null,
    var updatedAt: Timestamp = Timestamp.now(),
)
