/*
 * Declares deck and card storage operations. Two methods return Flows: one observes a single entry
 * by string key and the other observes the full list. The other six are suspend-style calls: each
 * takes a trailing Continuation that receives the result (Unit, Deck or Deck2), and the Object
 * return follows the Kotlin compiled suspend convention.
 */
package app.data;

import app.cards.Card;

import deck.Deck;
import deck.Deck2;
import deck.format.Action;
import deck.format.DeckSection;

import callatra.CardPackage;

import flow.Flow;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CardStore {
    @Nullable
    Object saveDeckCards(@NotNull Card card, @NotNull DeckSection deckSection, @NotNull List<Deck> list,
            @NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object upsertDeck(@NotNull Deck2 deck2, @NotNull Continuation<? super Deck2> continuation);

    @NotNull
    Flow<Deck> observeCard(@NotNull String str);

    @NotNull
    Flow<List<Deck>> observeAllCards();

    @Nullable
    Object saveCard(@NotNull Deck deck, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object fetchCard(@NotNull String str, @NotNull Action action, @NotNull Continuation<? super Deck> continuation);

    @Nullable
    Object importCard(@NotNull CardPackage cardPackage, @NotNull Continuation<? super Deck> continuation);

    @Nullable
    Object getRandomCard(@NotNull Continuation<? super Deck> continuation);
}
