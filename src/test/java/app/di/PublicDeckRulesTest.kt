/*
 * Wires the public deck graph by hand. Users come from preferences, and one vote source is shared
 * by the trending and new sources, the public deck repository and the explore repository. Explore
 * and moderation sit over the same public deck repository, with the RSS source included. Each test
 * writes fixture decks straight into Firestore's public collection with publish and signs in
 * anonymously through signIn. It then acts through explore or moderation and checks both the
 * returned models and the raw documents under public/id. Teardown closes the database and signs
 * out and clears the store.
 */
package app.di

import com.fenbevex.app.arch.ui.features.signOutAndClearStore
import androidx.preference.PreferenceManager
import androidx.room.Room
import app.cache.factory.CacheFactory
import app.cache.factory.CacheModule
import app.cache2.ArchetypeDbStore
import app.cache2.RarityDbStore
import app.cards.remote.CardRepositoryImpl
import app.comment.FeedSource
import app.comment.Vote
import app.config.CardApi
import app.config.ClientConfig
import app.dispatch.AppDispatchers
import com.fenbevex.app.arch.data.database.YgoDatabase
import com.fenbevex.app.arch.data.features.decks.firestore.CardFirestoreEntity
import com.fenbevex.app.arch.data.features.explore.firestore.FlagFirestoreEntity
import com.fenbevex.app.arch.data.features.explore.firestore.PublicDeckFirestoreEntity
import com.fenbevex.app.arch.data.features.explore.firestore.PublicUserFirestoreEntity
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import deck.PublicDeck
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeout
import localservices.LocalServices
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The rules the explore feed, the preview and the moderator tools rest on, through the public deck
 * repositories the graph builds: the feed's order, a changed vote, comment ownership and flag thresholds.
 */
@RunWith(RobolectricTestRunner::class)
class PublicDeckRulesTest {
    private val application = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(application, YgoDatabase::class.java).allowMainThreadQueries().build()
    private val preferences = UserPreferences(PreferenceManager.getDefaultSharedPreferences(application))
    private val dispatchers = AppDispatchers()
    private val cards = CacheFactory.create(
        CacheModule(), CardRepositoryImpl(CardApi(LocalServices.start().let { ClientConfig() }), dispatchers),
        app.repository.CardRepositoryImpl(db, dispatchers), ArchetypeDbStore(db, dispatchers), RarityDbStore(db, dispatchers))
    private val users = DataModule.users(preferences)
    private val votes = ExploreModule.voteSource()
    private val decks = ExploreModule.publicDecks(users, cards,
        setOf(ExploreModule.rssDecks(ExploreModule.rssParser(application))),
        setOf(ExploreModule.trendingDecks(votes), ExploreModule.newDecks(votes)), votes, dispatchers)
    private val explore = ExploreModule.exploreRepository(decks, ExploreModule.commentSource(users), votes,
        DataModule.deckValidator(preferences, DataModule.deckRules()))
    private val moderation = ExploreModule.moderationRepository(decks)
    /**
     * A raw handle on the public collection. publish writes through it and the assertions read
     * from it, bypassing the repositories.
     */
    private val public = FirebaseFirestore.getInstance().collection("public")

    @After
    fun close() {
        db.close()
        signOutAndClearStore()
    }

    /**
     * Each fixture deck holds three copies of card 10010001, with created and updated times both
     * set to createdAt seconds, so feed order follows the createdAt passed in.
     */
    private fun publish(id: String, name: String, createdAt: Long, owner: String = "owner") = runBlocking {
        public.document(id).set(PublicDeckFirestoreEntity(
            name = name,
            main = listOf(CardFirestoreEntity(id = 10010001, count = 3)),
            createdAt = Timestamp(createdAt, 0), updatedAt = Timestamp(createdAt, 0),
            owner = PublicUserFirestoreEntity(owner, "Owner $owner"))).await()
    }

    /**
     * Signs in anonymously and writes users/uid with a username and creation time. Returns the uid
     * so tests can find that user's own vote or flag documents.
     */
    private fun signIn(name: String): String = runBlocking {
        val uid = FirebaseAuth.getInstance().signInAnonymously().await().user!!.uid
        FirebaseFirestore.getInstance().collection("users").document(uid)
            .set(mapOf("username" to name, "createdAt" to Timestamp.now())).await()
        uid
    }

    @Test
    fun newDecksComeNewestFirstAndTrendingDecksWithTheirCards() = runBlocking {
        signIn("Reader")
        publish("old", "Old deck", 1_000)
        publish("new", "New deck", 2_000)
        // Decks created at 2000 and 1000 seconds must come back in that order, newest first.
        assertEquals(listOf("New deck", "Old deck"), explore.observeDecks(FeedSource.NEW).first().map { it.name })
        val trending = explore.observeDecks(FeedSource.TRENDING).first()
        // Trending decks carry their cards resolved through the card cache, so the stored id
        // 10010001 shows as its card name.
        assertEquals(listOf("Emberwing Hatchling"), trending.first().main.map { it.cardName }.distinct())
    }

    @Test
    fun changedVoteIsCountedOncePerUserAndShownAsTheirs() = runBlocking {
        publish("d", "Voted deck", 1_000)
        signIn("Voter")
        val deck = explore.fetchDeck("d")!!
        // Voting up and then down as the same user leaves one down vote: upVotes 0, downVotes 1,
        // score 0 − 1 = −1, and yourVoteValue −1.
        explore.submitVote(deck, Vote.UP)
        explore.submitVote(deck, Vote.DOWN)
        val changed: PublicDeck = explore.fetchDeck("d")!!
        assertEquals(listOf(0, 1, -1, -1), listOf(changed.upVotes, changed.downVotes, changed.score, changed.yourVoteValue))
    }

    @Test
    fun postedCommentIsOursAndDeletingItRemovesIt() = runBlocking {
        publish("d", "Commented deck", 1_000)
        signIn("Mara")
        val deck = explore.fetchDeck("d")!!
        explore.postComment(deck, "Nice list")
        // Comments arrive through observation, so the test waits up to five seconds for the first
        // non-empty emission.
        val shown = withTimeout(5_000) { explore.observeComments("d").first { it.isNotEmpty() } }.single()
        assertTrue(shown.isOurs)
        assertEquals(1, explore.fetchDeck("d")!!.numOfComments)
        // The owner's deletion removes the comment outright, unlike a moderator's deletion below,
        // which keeps it marked.
        explore.deleteComment(deck, shown)
        assertTrue(explore.observeComments("d").first().isEmpty())
    }

    @Test
    fun decksFlaggedOnceAreNotListedAndAModeratorsDeletionKeepsTheReason() = runBlocking {
        publish("flagged", "Flagged deck", 1_000)
        publish("once", "Flagged once", 2_000)
        signIn("Author")
        val comment = explore.postComment(explore.fetchDeck("flagged")!!, "Rude words")
        // Three users flag both the deck and the comment, while the other deck gets a single flag.
        // Document ids are the user names, so each user counts once.
        val commentDoc = public.document("flagged").collection("comments").document(comment.id)
        (1..3).forEach { user ->
            public.document("flagged").collection("flags").document("user$user").set(FlagFirestoreEntity("user$user", "Spam")).await()
            commentDoc.collection("flags").document("user$user").set(FlagFirestoreEntity("user$user", "Abuse")).await()
        }
        public.document("once").collection("flags").document("user1").set(FlagFirestoreEntity("user1", "Spam")).await()

        // Only the deck with three flags is listed, so one flag stays below the listing threshold.
        assertEquals(listOf("Flagged deck"), moderation.observeDecksWithFlags().first().map { it.deck.name })
        moderation.deleteComment(moderation.observeFlaggedComments().first().single(), "Abusive")
        assertTrue(moderation.observeFlaggedComments().first().isEmpty())
        // A moderator's deletion leaves the comment in the list, with the given reason and a
        // deletedAt time.
        val deleted = explore.observeComments("flagged").first().single()
        assertEquals("Abusive", deleted.moderatedReason)
        assertTrue(deleted.deletedAt != null)
    }

    @Test
    fun flagsOnADeckAndACommentAreRecordedOncePerUser() = runBlocking {
        publish("d", "Reported deck", 1_000)
        val uid = signIn("Reporter")
        val deck = explore.fetchDeck("d")!!
        val comment = explore.postComment(deck, "Rude words")
        // Flagging twice leaves one flag document holding the later reason, and the deck's flags
        // count stays 1.
        explore.flagDeck(deck, "Spam")
        explore.flagDeck(deck, "Offensive")
        explore.flagComment(deck, comment, "Abuse")
        assertEquals(listOf("Offensive"), public.document("d").collection("flags").get().await().documents.map { it.get("reason") })
        assertEquals(1, explore.fetchDeck("d")!!.flags)
        // The comment's flag is stored with the flagger's uid as its document id.
        val commentFlag = public.document("d").collection("comments").document(comment.id).collection("flags").document(uid)
        assertEquals("Abuse", commentFlag.get().await().get("reason"))
    }
}
