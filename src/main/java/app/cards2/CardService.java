/*
 * Adds card lookup to set listing: one card by id or a list of cards for a query, each wrapped in
 * Result2 and delivered in the Kotlin suspend-function convention.
 */
package app.cards2;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.share.Result2;
import model.ExpansionCard2;

public interface CardService extends SetSource {

    @Nullable
    Object fetchCard(@NotNull String cardId, @NotNull Continuation<? super Result2<ExpansionCard2>> cont);

    @Nullable
    Object searchCards(@NotNull String query, @NotNull Continuation<? super Result2<? extends List<ExpansionCard2>>> cont);
}
