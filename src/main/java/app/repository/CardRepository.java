/*
 * Suspending card search, lookup and storage, seen from Java: each method takes a Kotlin
 * Continuation and returns Object, which is either the result or the coroutine suspension marker.
 */
package app.repository;

import app.cards.Card;
import app.cards.Filter;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CardRepository {
    /**
     * Both query and filter may be null.
     */
    @Nullable
    Object searchCards(@Nullable String query, @Nullable Filter filter, @NotNull Continuation<? super List<Card>> continuation);

    @Nullable
    Object getCardsByIds(@NotNull Set<Long> set, @NotNull Continuation<? super List<Card>> continuation);

    @Nullable
    Object getCardByCode(@NotNull String str, @NotNull Continuation<? super Card> continuation);

    @Nullable
    Object saveCards(@NotNull List<Card> list, @NotNull Continuation<? super Unit> continuation);
}
