/*
 * Members of AndroidX Preference, Play services and Firebase Auth under the obfuscated names that
 * the decompiled settings screen calls them by, each handed on to the served (or stand-in) member.
 */
package com.fenbevex.app.arch.ui.features.settings

import android.net.Uri
import androidx.preference.Preference
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser

internal fun Preference.V(visible: Boolean) {
    isVisible = visible
}

internal fun Preference.U(title: CharSequence?) {
    setTitle(title)
}

internal fun Preference.T(summary: CharSequence?) {
    setSummary(summary)
}

internal val Preference.q: String? get() = key

internal fun FirebaseUser.e0(): Boolean = isAnonymous

internal fun FirebaseUser.a0(): Uri? = photoUrl

internal fun FirebaseUser.Y(): String? = email

internal fun FirebaseUser.f0(credential: AuthCredential): Task<Void> = reauthenticate(credential)

internal fun FirebaseAuth.e() = signOut()

internal fun <T, X : Throwable> Task<T>.o(exceptionType: Class<X>): T? = getResult(exceptionType)

internal val ApiException.g: Status get() = status

internal val Status.h: String? get() = statusMessage
