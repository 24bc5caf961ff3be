/*
 * Contract for producing a normalized Deck from a Deck, and an optional ValidationError for a deck
 * paired with an Action.
 */
package app.data2;

import deck.Deck;
import deck.format.Action;
import deck.format.ValidationError;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CardMapper {
    @NotNull
    Deck normalize(@NotNull Deck deck);

    @Nullable
    ValidationError buildSummary(@NotNull Deck deck, @NotNull Action action);
}
