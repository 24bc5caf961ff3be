/*
 * Data-access contract for decks and cards. It offers one-shot asynchronous operations (save,
 * load, delete, create, search) and observable ValueStreams for a single card by string key or for
 * the whole list.
 */
package app.data2;

import app.cards.Card;
import app.share.Result2;
import deck.Deck;
import deck.Deck2;
import deck.format.Action;
import deck.format.DeckSection;
import callatra.CardPackage;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import stream.ValueStream;

public interface CardRepository {

    @NotNull
    String getName();

    /**
     * Methods that take a Continuation and return Object follow Kotlin's suspend-function calling
     * convention. The result is either returned directly or delivered later through the
     * continuation.
     */
    @Nullable
    Object saveDeck(@NotNull Card card, @NotNull DeckSection section, @NotNull List<Deck> list, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object loadCard(@NotNull Deck2 deck2, @NotNull Continuation<? super Deck> continuation);
    /**
     * Stream getters are synchronous and return a stream rather than suspending.
     */
    @NotNull
    ValueStream<Deck> observeCard(@NotNull String str);

    @NotNull
    ValueStream<List<Deck>> observeCards();

    @Nullable
    Object deleteCard(@NotNull Deck deck, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object createCard(@NotNull String str, @NotNull Action action, @NotNull Continuation<? super Deck> continuation);

    @Nullable
    Object search(@NotNull CardPackage cardPackage, @NotNull Continuation<? super Result2<Deck>> continuation);
}
