/*
 * Kotlin-style suspending fetch of cards for a feed source and a set of Long values, with the card
 * list delivered through the continuation.
 */
package app.explore.feed;

import java.util.List;
import java.util.Set;

import app.cards.Card;
import app.comment.FeedSource;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CardFetcher {
    @Nullable
    Object fetch(@NotNull FeedSource feedSource, @NotNull Set<Long> set, @NotNull Continuation<? super List<Card>> continuation);
}
