/*
 * Serves a hand-built RSS document from a JDK HttpServer on a loopback port and loads it through
 * the RSS deck source from ExploreModule. load joins item snippets into one feed, registers the
 * /feed handler and starts the server. It then sets deck.feed.url before the source is built and
 * loaded. A CardFetcher that returns no cards means the load needs no card data. Teardown stops
 * the server and puts back whatever deck.feed.url held before, or clears it.
 */
package app.di

import app.comment.FeedSource
import app.explore.feed.CardFetcher
import com.sun.net.httpserver.HttpServer
import deck.ProDeckStub
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.LocalDateTime

/** The pro-deck row: RSS articles read into deck stubs, the banner out of the description. */
@RunWith(RobolectricTestRunner::class)
class ProDeckFeedTest {
    /**
     * Port 0 lets the system pick a free port, read back from server.address when the feed URL is
     * built.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    /**
     * Kept so stop can restore the property after the test changes it.
     */
    private val feedUrl = System.getProperty("deck.feed.url")

    @After
    fun stop() {
        server.stop(0)
        if (feedUrl != null) System.setProperty("deck.feed.url", feedUrl) else System.clearProperty("deck.feed.url")
    }

    /**
     * Each item has a fixed date, creator and category. A null content leaves out content:encoded
     * entirely; otherwise the HTML goes in CDATA so its tags are not parsed as XML.
     */
    private fun item(guid: String, content: String?) = """
        <item><title>Deck $guid</title><link>http://decks.test/$guid</link><guid>$guid</guid>
        <pubDate>Mon, 09 Jun 2025 17:30:00 GMT</pubDate><dc:creator>Ilse</dc:creator><category>Combo</category>
        ${content?.let { "<content:encoded><![CDATA[$it]]></content:encoded>" } ?: ""}</item>"""

    private fun load(vararg items: String): List<ProDeckStub> {
        val feed = """<?xml version="1.0"?><rss version="2.0" xmlns:content="http://purl.org/rss/1.0/modules/content/"
            xmlns:dc="http://purl.org/dc/elements/1.1/"><channel><title>Feed</title>${items.joinToString("")}</channel></rss>"""
        server.createContext("/feed") { exchange ->
            val bytes = feed.toByteArray()
            // The length sent is the byte count, not the string length, so it matches what is
            // written to the body.
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        System.setProperty("deck.feed.url", "http://127.0.0.1:${server.address.port}/feed")
        val source = ExploreModule.rssDecks(ExploreModule.rssParser(RuntimeEnvironment.getApplication()))
        val noCards = object : CardFetcher {
            override suspend fun fetch(feedSource: FeedSource, ids: Set<Long>) = emptyList<app.cards.Card>()
        }
        // Every result is cast to ProDeckStub, so any other item type fails the test with a
        // ClassCastException.
        return runBlocking { source.load(null, noCards) }.map { it as ProDeckStub }
    }

    @Test
    fun articleBecomesStubWithBannerAsHero() {
        // The img in the first paragraph is the banner: its src becomes heroImageUrl, and the
        // description keeps the text without the img.
        val stub = load(item("a1", "<p><img width=\"10\" height=\"5\" src=\"http://decks.test/a1.png\"/></p><p>Nine rounds.</p>")).single()
        assertEquals(listOf("a1", "Deck a1", "Ilse", "http://decks.test/a1.png", "http://decks.test/a1"),
            listOf(stub.id, stub.name, stub.authorName, stub.heroImageUrl, stub.linkUrl))
        assertEquals(listOf("Combo"), stub.tags)
        // The pubDate's clock time of 17:30 GMT is expected unchanged in createdAt.
        assertEquals(LocalDateTime.of(2025, 6, 9, 17, 30), stub.createdAt)
        assertTrue(stub.description!!.contains("Nine rounds.") && !stub.description!!.contains("img"))
    }

    @Test
    fun articlesWithoutBannerAreSkippedAndExtraImageAttributesRead() {
        // Only wide survives: plain has no paragraph image and bare has no content at all. wide
        // shows that class and alt before width, height and src do not stop src being read.
        val stubs = load(
            item("plain", "<div>No banner paragraph</div>"),
            item("bare", null),
            item("wide", "<p><img class=\"hero\" alt=\"Banner\" width=\"10\" height=\"5\" src=\"http://decks.test/w.png\"/></p>"),
        )
        assertEquals(listOf("wide"), stubs.map { it.id })
        assertEquals("http://decks.test/w.png", stubs.single().heroImageUrl)
    }
}
