/*
 * Stand-in for the base class of Firebase Cloud Messaging's service (firebase-messaging does not
 * resolve here): no messages arrive from outside; when the service is first created it issues the
 * device a local push token, kept in the app's preferences, and hands it to onNewToken, as the
 * real service does for a new token.
 */
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder
import java.util.UUID

abstract class FirebaseMessagingService : Service() {

    override fun onCreate() {
        super.onCreate()
        val preferences = getSharedPreferences("com.google.firebase.messaging", MODE_PRIVATE)
        if (preferences.getString("token", null) == null) {
            val token = UUID.randomUUID().toString()
            preferences.edit().putString("token", token).apply()
            onNewToken(token)
        }
    }

    open fun onNewToken(token: String) = Unit

    override fun onBind(intent: Intent?): IBinder? = null
}
