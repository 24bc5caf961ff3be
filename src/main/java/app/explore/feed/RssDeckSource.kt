/*
 * Loads deck stubs from an RSS feed once per call. load fetches the feed and keeps only the
 * articles whose content holds a paragraph that parses as a banner image. It maps each of those
 * articles to a ProDeckStub. parseBanner splits that paragraph from the description, and parseDate
 * reads publication dates.
 */
package app.explore.feed

import app.comment.FeedSource
import app.rss.model.FetchRssCoroutine
import app.rss.model.RssParser
import com.tickaroo.tikxml.TikXml
import com.fenbevex.app.arch.data.features.explore.origin.rss.BannerImage
import deck.Deck2 as Deck
import deck.ProDeckStub
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger2 as Logger
import okio.Buffer
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

class RssDeckSource(
    private val parser: RssParser
) : SuspendCardRepository {

    /**
     * Unknown XML elements are ignored instead of raising errors, so the reader only picks out the
     * banner fields.
     */
    private val xmlParser = TikXml.Builder().exceptionOnUnreadXml(false).build()

    // The setting deck.feed.url points the feed at the replacement server on loopback.
    private val feedUrl = System.getProperty("deck.feed.url") ?: "https://feed.example/category/decks/feed/"

    override fun getSource(): FeedSource {
        return FeedSource.RSS
    }

    override suspend fun load(userId: String?, cardFetcher: CardFetcher): List<Deck> {
        cardFetcher.fetch(getSource(), emptySet())

        // Any exception here, whether from the fetch or from one malformed article, makes the
        // whole call log the error and return an empty list.
        return try {
            // Runs on the default dispatcher under parser.scope, so cancelling that scope also
            // cancels this fetch.
            val response = withContext(
                parser.scope + Dispatchers.Default
            ) { FetchRssCoroutine(parser, feedUrl).fetch() }
            response.articles.mapNotNull { article ->

                val content = article.content ?: return@mapNotNull null
                // Articles without content, or without both a <p> and a </p>, are skipped.
                val bannerResult = parseBanner(content) ?: return@mapNotNull null
                val (banner, cleanDescription) = bannerResult


                // A missing guid or title gets a fixed fallback, and a missing pubDate sets both
                // timestamps to the current time.
                ProDeckStub(
                    id = article.guid ?: "unknown",
                    name = article.title ?: "A deck has no name",
                    description = cleanDescription,
                    tags = article._categories,
                    createdAt = article.pubDate?.let { parseDate(it) } ?: LocalDateTime.now(),
                    updatedAt = article.pubDate?.let { parseDate(it) } ?: LocalDateTime.now(),
                    heroImageUrl = banner.src,
                    authorName = article.author,
                    authorAvatarUrl = null,
                    linkUrl = article.link
                )
            }
        } catch (e: Exception) {
            Logger.error(e, "Unable to process RSS Feed")
            emptyList()
        }
    }

    /**
     * Example: "<p><img/></p>Text" gives start 0 and end 9. It hands "<img/>" to the XML reader
     * and leaves "Text" as the description.
     */
    private fun parseBanner(content: String): Pair<BannerImage, String>? {
        // CDATA markers are stripped first so that the indices below point into plain markup; only
        // the first <p> and the first </p> are used.
        val cleaned = content.replace("<![CDATA[", "").replace("]]>", "")
        val startIndex = cleaned.indexOf("<p>")
        val endIndex = cleaned.indexOf("</p>")

        if (startIndex == -1 || endIndex == -1) return null

        val bannerImage = cleaned
            .substring(startIndex + 3, endIndex) // +3 skips "<p>"
            .let { pContent ->
                Buffer().apply { this.writeUtf8(pContent) }
                    .let { xmlParser.read(it, BannerImage::class.java) }
            }

        // Cuts the banner paragraph's tags and content out of the description
        val description = cleaned.removeRange(startIndex, endIndex + 4) // +4 covers "</p>"

        return bannerImage to description
    }

    // Parses an RFC 1123 date
    private fun parseDate(pubDate: String): LocalDateTime {
        // The formatter reads the zone offset, but LocalDateTime keeps the wall-clock time as
        // written without converting it.
        return LocalDateTime.parse(pubDate, DateTimeFormatter.RFC_1123_DATE_TIME)
    }
}
