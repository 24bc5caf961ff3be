/*
 * Suspending counterpart of CardRepository: load takes the same nullable string and fetcher but
 * resumes its continuation with a deck list instead of returning a yi.f_2.
 */
package app.explore.feed;

import java.util.List;

import app.comment.FeedSource;
import deck.Deck2;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SuspendCardRepository {
    @NotNull
    FeedSource getSource();

    @Nullable
    Object load(@Nullable String str, @NotNull CardFetcher cardFetcher, @NotNull Continuation<? super List<? extends Deck2>> continuation);
}
