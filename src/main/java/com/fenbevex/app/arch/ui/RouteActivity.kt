/*
 * Picks the first screen at launch and then closes itself. A Firebase user or an offline account
 * is routed to home, or to import for a matching deep link. Anyone else goes to setup. Before
 * routing, analytics is tagged with the account kind, and with the user id for Firebase users.
 */
package com.fenbevex.app.arch.ui

import android.content.Intent
import android.os.Bundle

import app.events.Analytics
import app.di.UserPreferences
import app.reflect.BaseActivity
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.fenbevex.app.arch.ui.features.home.HomeActivity
import com.fenbevex.app.arch.ui.features.imports.ImportActivity
import com.fenbevex.app.arch.ui.features.setup.SetupActivity
import javax.inject.Inject

class RouteActivity : BaseActivity() {

    @Inject
    lateinit var preferences: UserPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (Firebase.auth.currentUser != null || UserPreferences.isOfflineAccount(preferences)) {
            if (Firebase.auth.currentUser != null) {
                val user = Firebase.auth.currentUser!!
                Analytics.setUserId(user.uid)
                Analytics.setUserProperty("level", "google")
            } else if (UserPreferences.isOfflineAccount(preferences)) {
                Analytics.setUserProperty("level", "local")
            }
            val data = intent?.data
            // Only a path of exactly two segments whose first is "public", such as /public/abc,
            // goes to import with the link attached. Any other or absent link opens home.
            if (data != null && data.pathSegments.size == 2 && data.pathSegments[0] == "public") {
                val importIntent = Intent(this, ImportActivity::class.java)
                importIntent.data = data
                startActivity(importIntent)
            } else {
                startActivity(Intent(this, HomeActivity::class.java))
            }
        } else {
            startActivity(Intent(this, SetupActivity::class.java))
        }
        finish()
    }
}
