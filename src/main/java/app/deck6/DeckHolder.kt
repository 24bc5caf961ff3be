package app.deck6

import app.download.OfflineStatus

/** The Kotlin form of DeckHolder.java (kept out of the build): the offline status as a property. */
interface DeckHolder {
    var deck: OfflineStatus
}
