/*
 * Stand-in for Firebase Auth (the library is not served here): a local user, anonymous or signed
 * in with a Google credential, kept in memory. A Google ID token is read as the JWT it is (its
 * claims sub, name, email and picture give the user), without checking its signature; the same
 * Google account always gets the same uid until the account is deleted. Sign-out and delete work
 * (deleting needs a sign-in or re-authentication within the last five minutes); nothing leaves
 * the machine.
 */
package com.google.firebase.auth

import android.net.Uri
import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID
import org.json.JSONObject

class FirebaseAuth private constructor() {
    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    private val uidsByAccount = HashMap<String, String>()

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> = attempt {
        signIn(userFor(credential))
    }

    fun signInAnonymously(): Task<AuthResult> = attempt {
        signIn(currentUser?.takeIf { it.isAnonymous } ?: FirebaseUser(this, UUID.randomUUID().toString(), null, null, null, null))
    }

    fun signOut() {
        currentUser = null
    }

    private fun signIn(user: FirebaseUser): AuthResult {
        currentUser = user
        return SignedIn(user)
    }

    internal fun userFor(credential: AuthCredential): FirebaseUser {
        val google = credential as GoogleAuthCredential
        val token = google.idToken ?: throw FirebaseAuthException("ERROR_INVALID_CREDENTIAL", "An ID token is needed")
        val claims = try {
            val payload = token.split('.')[1]
            JSONObject(String(Base64.decode(payload, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)))
        } catch (e: Exception) {
            throw FirebaseAuthException("ERROR_INVALID_CREDENTIAL", "The ID token is malformed")
        }
        val account = claims.optString("sub").ifEmpty { throw FirebaseAuthException("ERROR_INVALID_CREDENTIAL", "The ID token has no subject") }
        val uid = synchronized(uidsByAccount) { uidsByAccount.getOrPut(account) { UUID.randomUUID().toString() } }
        return FirebaseUser(
            this, uid,
            claims.optString("name").ifEmpty { null },
            claims.optString("email").ifEmpty { null },
            claims.optString("picture").ifEmpty { null }?.let(Uri::parse),
            account,
        )
    }

    /** A deleted account is gone: its Google account gets a new uid at its next sign-in. */
    internal fun delete(user: FirebaseUser) {
        if (currentUser?.uid != user.uid) throw FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "This user was deleted or signed out")
        if (System.currentTimeMillis() - user.signedInAt > RECENT_LOGIN_MILLIS) {
            throw FirebaseAuthRecentLoginRequiredException("ERROR_REQUIRES_RECENT_LOGIN", "Sign in again before deleting the account")
        }
        synchronized(uidsByAccount) { user.account?.let { uidsByAccount.remove(it) } }
        currentUser = null
    }

    internal fun replace(old: FirebaseUser, new: FirebaseUser) {
        if (currentUser?.uid == old.uid) currentUser = new
    }

    companion object {
        private const val RECENT_LOGIN_MILLIS = 5 * 60 * 1000L
        private val default by lazy { FirebaseAuth() }

        @JvmStatic fun getInstance(): FirebaseAuth = default

        internal fun <T> attempt(work: () -> T?): Task<T> = try {
            Tasks.forResult(work())
        } catch (e: Exception) {
            Tasks.forException(e)
        }
    }
}

/** The user of the local sign-in. */
class FirebaseUser internal constructor(
    private val auth: FirebaseAuth,
    val uid: String,
    val displayName: String?,
    val email: String?,
    val photoUrl: Uri?,
    internal val account: String?,
) {
    val isAnonymous: Boolean get() = account == null

    /** The uid under the obfuscated name the sign-in sheet and settings call. */
    fun d0(): String = uid

    /** When this user last signed in or re-authenticated; deleting the account needs a recent one. */
    @Volatile
    internal var signedInAt = System.currentTimeMillis()

    fun delete(): Task<Void> = FirebaseAuth.attempt<Void> {
        auth.delete(this)
        null
    }

    /** Checks that the credential is this user's own Google account. */
    fun reauthenticate(credential: AuthCredential): Task<Void> = FirebaseAuth.attempt<Void> {
        if (auth.userFor(credential).uid != uid) throw FirebaseAuthInvalidUserException("ERROR_USER_MISMATCH", "Another account")
        signedInAt = System.currentTimeMillis()
        null
    }

    /** An anonymous user keeps its uid and takes the Google account's name, email and photo. */
    fun linkWithCredential(credential: AuthCredential): Task<AuthResult> = FirebaseAuth.attempt<AuthResult> {
        val account = auth.userFor(credential)
        val linked = FirebaseUser(auth, uid, account.displayName, account.email, account.photoUrl, account.account)
        auth.replace(this, linked)
        SignedIn(linked)
    }
}

interface AuthResult {
    val user: FirebaseUser?
}

private class SignedIn(override val user: FirebaseUser) : AuthResult

open class FirebaseAuthException(val errorCode: String, message: String) : com.google.firebase.FirebaseException(message)

class FirebaseAuthInvalidUserException(errorCode: String, message: String) : FirebaseAuthException(errorCode, message)

class FirebaseAuthRecentLoginRequiredException(errorCode: String, message: String) : FirebaseAuthException(errorCode, message)

abstract class AuthCredential internal constructor() {
    abstract val provider: String
}

class GoogleAuthCredential internal constructor(internal val idToken: String?, internal val accessToken: String?) : AuthCredential() {
    override val provider: String get() = GoogleAuthProvider.PROVIDER_ID
}

object GoogleAuthProvider {
    const val PROVIDER_ID = "google.com"

    @JvmStatic fun getCredential(idToken: String?, accessToken: String?): AuthCredential = GoogleAuthCredential(idToken, accessToken)
}
