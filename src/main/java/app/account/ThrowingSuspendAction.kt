/*
 * Suspending action whose every invocation throws DeckMigrationException.
 */
package app.account

import app.exceptions.DeckMigrationException

class ThrowingSuspendAction {

    suspend operator fun invoke() {
        throw DeckMigrationException()
    }
}
