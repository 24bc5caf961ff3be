/*
 * Exposes a repository's feed source and returns a yi.f_2 of deck lists from an optional string
 * and a CardFetcher.
 */
package app.explore.feed;

import java.util.List;

import app.comment.FeedSource;
import deck.Deck2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CardRepository {
    @NotNull
    FeedSource getSource();

    @NotNull
    yi.f_2<List<Deck2>> observe(@Nullable String str, @NotNull CardFetcher cardFetcher);
}
