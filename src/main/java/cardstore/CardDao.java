/*
 * Card lookup interface whose methods take a Kotlin Continuation and return Object, the compiled
 * form of suspend functions: each returns its result directly or the coroutine suspension marker,
 * resuming the continuation later.
 */
package cardstore;

import cardmodel.Card;
import app.cards.Filter;
import app.cards.MarketPrice2;
import app.cards.SimilarCard2;
import app.pricing.PriceSource;

import java.util.List;
import java.util.Set;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CardDao {
    @Nullable
    Object findEntries(@NotNull String code, @NotNull PriceSource source, @NotNull Continuation<? super List<MarketPrice2>> diff);

    @Nullable
    Object findTags(@NotNull String copy, @Nullable String number, @NotNull Continuation<? super List<SimilarCard2>> arrays);

    /**
     * Both code and cardNumber are nullable here, as are number in findTags and both arguments of
     * searchCards; how null is treated is left to the implementation.
     */
    @Nullable
    Object findByCodeAndId(@Nullable String code, @Nullable Long cardNumber, @NotNull Continuation<? super List<Card>> equal);

    @Nullable
    Object getById(long id, @NotNull Continuation<? super Card> diff);

    @Nullable
    Object getCardNames(@NotNull Continuation<? super List<String>> diff);

    @Nullable
    Object getCardsByIds(@NotNull Set<Long> ids, @NotNull Continuation<? super List<Card>> diff);

    @Nullable
    Object getSummaries(@NotNull String query, @NotNull Continuation<? super List<Card.Image2>> diff);

    @Nullable
    Object searchCards(@Nullable String query, @Nullable Filter filter, @NotNull Continuation<? super List<Card>> diff);
}
