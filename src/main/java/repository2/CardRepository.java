/*
 * Combines streams and suspend calls: flows for sets, cards and query results, a single card in
 * Result2 through a Continuation, and a suspend call that clears the cache.
 */
package repository2;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.share.Result2;
import flow.Flow;
import model.ExpansionCard;
import model.Expansion;

public interface CardRepository {

    @NotNull
    Flow<List<Expansion>> observeSets();

    @NotNull
    Flow<List<Expansion>> observeCards();

    @Nullable
    Object observeCard(@NotNull String cardId, @NotNull Continuation<? super Result2<ExpansionCard>> cont);

    @NotNull
    Flow<List<ExpansionCard>> observeSearch(@NotNull String query);

    @Nullable
    Object clearCache(@NotNull Continuation<? super Unit> cont);
}
