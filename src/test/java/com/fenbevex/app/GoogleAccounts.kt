package com.fenbevex.app

import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import java.util.Base64

/** Answers the Google sign-in intent as the account picker would: with the account's ID token. */
object GoogleAccounts {
    fun idToken(name: String, email: String): String {
        val part = { json: String -> Base64.getUrlEncoder().withoutPadding().encodeToString(json.toByteArray()) }
        return part("""{"alg":"none"}""") + "." + part("""{"sub":"$email","name":"$name","email":"$email"}""") + "."
    }

    fun signInResult(name: String, email: String): Intent = Intent().putExtra(GoogleSignIn.EXTRA_ID_TOKEN, idToken(name, email))
}
