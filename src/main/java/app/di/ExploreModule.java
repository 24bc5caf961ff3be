/*
 * Builds the explore feed from two multibound sets. The set of SuspendCardRepository holds the RSS
 * source, and the set of CardRepository holds the trending and new sources. PublicDeckRepository
 * receives both sets along with users, cards and votes. One cached vote source is shared by the
 * feed sources, the public deck repository and the explore repository, and the explore and
 * moderation repositories sit on the same public deck source.
 */
package app.di;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import app.comment.CommentRepository;
import app.data2.CardMapper;
import app.deck.comments.CachedVoteRepository;
import app.deck.comments.DeckCommentRepository;
import app.deck.comments.FirestoreVoteRepository;
import app.deck.comments.PublicDeckRepository;
import app.deck.parse.CallaTraSource;
import app.deck.source.CommentDataSource;
import app.deck.source.VoteSource;
import app.deck.votes.VoteCache;
import app.dispatch.AppDispatchers;
import app.explore.ExploreRepository;
import app.explore.feed.CardRepository;
import app.explore.feed.NewDecksSource;
import app.explore.feed.RssDeckSource;
import app.explore.feed.SuspendCardRepository;
import app.explore.feed.TrendingDecksSource;
import app.explore.moderation.FirestoreModerationRepository;
import app.network2.CallaTraFetcher;
import app.publicdecks.PublicDeckSource;
import app.rss.model.RssParser;
import app.user.UserRepository;
import cardstore.CardDao;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoSet;
import repository.DeckRepositoryImpl;

/**
 * The public decks: the explore feed's sources (pro decks from the RSS feed, trending and new
 * decks from Firestore), comments, votes, flags, and the moderators' repository.
 */
@Module
public abstract class ExploreModule {

    /** Fetched feeds are kept for an hour in the RSS cache database. */
    private static final long RSS_CACHE_EXPIRATION = TimeUnit.HOURS.toMillis(1);

    @Provides
    @Singleton
    static VoteSource voteSource() {
        // The vote cache sits in front of the Firestore votes. Because this is a singleton, one
        // cache serves every consumer.
        return new CachedVoteRepository(new VoteCache(), new FirestoreVoteRepository());
    }

    @Provides
    @Singleton
    static CommentDataSource commentSource(UserRepository users) {
        return new DeckCommentRepository(users);
    }

    /** Pro decks: an article page scraped, its linked deck file read; a deck's text read as it is. */
    @Provides
    static CallaTraSource deckFiles(CardDao cards, AppDispatchers dispatchers) {
        // Unscoped, so each injection gets its own fetcher.
        return new CallaTraFetcher(cards, dispatchers);
    }

    @Provides
    @Singleton
    static RssParser rssParser(Context context) {
        // The lifetime is TimeUnit.HOURS.toMillis(1) = 3,600,000 ms. Feeds are decoded as UTF-8,
        // and the first constructor argument is passed as null.
        return new RssParser(null, StandardCharsets.UTF_8, context, RSS_CACHE_EXPIRATION);
    }

    @Provides
    @IntoSet
    static SuspendCardRepository rssDecks(RssParser parser) {
        // Lands in Set<SuspendCardRepository>, the singleSources parameter of publicDecks.
        return new RssDeckSource(parser);
    }

    @Provides
    @IntoSet
    static CardRepository trendingDecks(VoteSource votes) {
        // This CardRepository is the explore feed's interface, not app.data2.CardRepository used
        // for the user's decks in other modules.
        return new TrendingDecksSource(votes);
    }

    @Provides
    @IntoSet
    static CardRepository newDecks(VoteSource votes) {
        return new NewDecksSource(votes);
    }

    @Provides
    @Singleton
    static PublicDeckSource publicDecks(UserRepository users, CardDao cards, Set<SuspendCardRepository> singleSources,
            Set<CardRepository> observableSources, VoteSource votes, AppDispatchers dispatchers) {
        // Dagger fills both sets before this call. A new feed source needs only another @IntoSet
        // method of the matching type.
        return new PublicDeckRepository(users, cards, singleSources, observableSources, votes, dispatchers);
    }

    @Provides
    @Singleton
    static ExploreRepository exploreRepository(PublicDeckSource decks, CommentDataSource comments, VoteSource votes,
            CardMapper validator) {
        // repository.DeckRepositoryImpl is yet another class of that name. Here it combines public
        // decks, comments, votes and the validator.
        return new DeckRepositoryImpl(decks, comments, votes, validator);
    }

    @Provides
    @Singleton
    static CommentRepository moderationRepository(PublicDeckSource decks) {
        return new FirestoreModerationRepository(decks);
    }
}
