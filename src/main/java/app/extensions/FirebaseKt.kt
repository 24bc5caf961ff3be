package app.extensions

import java.util.Objects
import xh.DeckMigrationException

suspend inline fun <T> withCurrentUser(
    block: suspend (v8.q_2) -> T
): T {
    val currentUser = y8.a_2.a(ta.a_2.a).f.also {
        uk.a_2.h("currentUserOrThrow(user=$it)")
    }
    // No current user or a null block result throws DeckMigrationException.
    return block(currentUser ?: throw DeckMigrationException()) ?: throw DeckMigrationException()
}

// Looks up the crashlytics component of the default app.
inline fun ta.a_2.crashlytics(): a9.d_2 = p8.d_2.c().run {
    a()
    val crashlytics = d.a(a9.d_2::class.java)
    // An absent component throws NullPointerException with this message.
    Objects.requireNonNull(crashlytics, "FirebaseCrashlytics component is not present.")
    crashlytics
}
