/*
 * Stand-in for Google Sign-In: replaces play-services-auth's GoogleSignIn and GoogleSignInClient
 * (the served ones call Google Play services, which this host lacks: ApiException 17). Sign-in
 * services are not rebuilt: the sign-in intent is answered by whoever handles it (a test here),
 * whose result carries the Google account's ID token under EXTRA_ID_TOKEN; no token means the
 * sign-in was cancelled. Sign-out completes at once. Nothing leaves the machine.
 */
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object GoogleSignIn {
    const val ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN"
    const val EXTRA_ID_TOKEN = "idToken"

    @JvmStatic
    fun getClient(activity: Activity, options: GoogleSignInOptions) = GoogleSignInClient(activity, options)

    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        val token = data?.getStringExtra(EXTRA_ID_TOKEN)
            ?: return Tasks.forException(ApiException(Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED)))
        // The served account's own factory: (id, idToken, email, name, given, family, photo, expiry, key, scopes).
        return Tasks.forResult(GoogleSignInAccount.zaa(null, token, null, null, null, null, null, 0L, "local", emptySet()))
    }
}

class GoogleSignInClient internal constructor(private val activity: Activity, val options: GoogleSignInOptions) {
    val signInIntent: Intent get() = Intent(GoogleSignIn.ACTION_SIGN_IN).setPackage(activity.packageName)

    fun signOut(): Task<Void> = Tasks.forResult(null)
}
