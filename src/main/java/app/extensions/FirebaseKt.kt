/*
 * Runs a suspending block with the signed-in Firebase user and logs the lookup; it throws
 * DeckMigrationException when no user is signed in or when the block returns null.
 */
package app.extensions

import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import timber.log.Timber
import app.exceptions.DeckMigrationException

suspend inline fun <T> withCurrentUser(
    block: suspend (FirebaseUser) -> T
): T {
    val currentUser = Firebase.auth.currentUser.also {
        Timber.d("currentUserOrThrow(user=$it)")
    }
    return block(currentUser ?: throw DeckMigrationException()) ?: throw DeckMigrationException()
}

// Looks up the crashlytics component of the default app.
inline fun Firebase.crashlytics(): FirebaseCrashlytics = FirebaseCrashlytics.getInstance()
