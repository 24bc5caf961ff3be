/*
 * Reads and replaces the implementer's non-null OfflineStatus deck.
 */
package app.deck6;

import org.jetbrains.annotations.NotNull;

import app.download.OfflineStatus;

public interface DeckHolder {
    @NotNull
    OfflineStatus getDeck();

    void setDeck(@NotNull OfflineStatus deck);
}
