/*
 * Downloads a deck article page by URL, decodes and parses its HTML body, scrapes deck details and
 * reader comments from it, then downloads the linked .ydk deck list and resolves its card ids
 * through CardDao into a ProDeck. All scraped values collect in one CallaTra.Builder, which is the
 * state shared across the steps. Scraping must finish before the download because builder.title is
 * later read back as the .ydk address and builder.subtitle picks the master card. The body's
 * charset is taken from a byte order mark, then the response's own charset, then the page's
 * declarations, and otherwise defaults to UTF-8.
 */
package app.network2

import android.net.Uri
import cardstore.CardDao
import deck.ProDeck
import callatra.Author
import callatra.Comment
import callatra.CallaTra
import app.dispatch.AppDispatchers
import deck.format.CardFormat
import kotlinx.coroutines.withContext
import logging.Logger2
import app.deck.parse.DeckParser
import app.deck.parse.CallaTraSource
import app.deck.parse.DeckTextSource
import app.share.Result2
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.CharArrayReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.StringReader
import java.net.MalformedURLException
import java.net.URL
import java.nio.ByteBuffer
import java.nio.charset.Charset

/**
 * Only fetchCallaTra is written here; every other CallaTraSource member is forwarded by Kotlin
 * delegation to a DeckTextSource built from the same CardDao and dispatchers.
 */
class CallaTraFetcher(
    private val cardRepository: CardDao,
    private val dispatchers: AppDispatchers
) : CallaTraSource by DeckTextSource(cardRepository, dispatchers) {

    override suspend fun fetchCallaTra(url: String): Result2<ProDeck> {
        // Everything below runs on the network dispatcher, including HTML parsing and the CardDao
        // lookup, not only the two downloads.
        return withContext(dispatchers.networkDispatcher) {
            val builder = CallaTra.Builder(url = url)

            // GET the deck page
            val requestUrl = builder.url
            val request = fk.c_2.c_3()
            fk.c_2.d_2()
            androidx.appcompat.widget.o_2.f(requestUrl, "Must supply a valid URL")
            // If the URL cannot be converted, the raw string is used unchanged; any exception here
            // is swallowed, and only the URL(...) call below can still fail.
            val encodedUrl = try {
                fk.c_2.a(URL(requestUrl)).toExternalForm()
            } catch (e: Exception) {
                requestUrl
            }
            try {
                request.h(URL(encodedUrl))
            } catch (e: MalformedURLException) {
                // This exception is thrown out of fetchCallaTra rather than returned as a
                // Result2 failure; only errors from builder.build() are wrapped.
                throw IllegalArgumentException("Malformed URL: $requestUrl", e)
            }
            request.b = ek.c_2.GET
            val response = fk.c_2.d_2.i(request, null)
            androidx.appcompat.widget.o_2.d(response.j,
                "Request must be executed (with .execute(), .get(), or .post() before parsing response")
            val byteData = response.e
            // When the response already holds the body as a byte buffer, it is replayed from
            // memory, and response.k is cleared so the following check on it passes.
            if (byteData != null) {
                response.f = ByteArrayInputStream(byteData.array())
                response.k = false
            }
            androidx.appcompat.widget.o_2.b(response.k, "Input stream already read and parsed, cannot re-read.")
            val bodyStream = response.f
            var charsetName: String? = response.h
            val baseUri = response.a.toExternalForm()
            val parser = (response.m as fk.c_2.c_3).j

            // Parse the body; the charset comes from a byte order mark, the given charset or the
            // document's own declaration, falling back to UTF-8
            val doc: hk.f_2 = if (bodyStream != null) {
                // The body is wrapped and marked so the first bytes can be sniffed and the stream
                // then rewound to byte 0 for the full parse.
                val input = gk.a_2.a(bodyStream, 32768, 0)
                input.mark(32768)
                var remaining = 5119
                val limited = gk.a_2.a(input, 32768, 5119)
                val chunk = ByteArray(5119)
                val head = ByteArrayOutputStream(5119)
                // Collects at most 5119 bytes of head. For example, reads of 4000 then 3000 bytes
                // write 4000, drop remaining to 1119, then write only 1119 of the second chunk and
                // stop.
                while (true) {
                    val read = limited.read(chunk)
                    if (read == -1) {
                        break
                    }
                    if (read >= remaining) {
                        head.write(chunk, 0, remaining)
                        break
                    }
                    remaining -= read
                    head.write(chunk, 0, read)
                }
                val firstBytes = ByteBuffer.wrap(head.toByteArray())
                // True when input has no byte left after the head, meaning the head is the entire
                // body; reset then returns input to the marked start.
                val fullyRead = input.read() == -1
                input.reset()

                // Byte order mark detection
                firstBytes.mark()
                val bom = ByteArray(4)
                // With fewer than four head bytes the bom array stays all zero, which matches none
                // of the patterns below, so no charset is taken from it.
                if (firstBytes.remaining() >= 4) {
                    firstBytes.get(bom)
                    firstBytes.rewind()
                }
                // Either four-byte pattern selects UTF-32; otherwise a two-byte pattern in either
                // byte order selects UTF-16, and a three-byte pattern selects UTF-8. Only the
                // UTF-8 case is built with the flag true, which later skips one decoded character.
                val bomCharset = if ((bom[0].toInt() != 0 || bom[1].toInt() != 0 || bom[2].toInt() != -2 || bom[3].toInt() != -1) &&
                    (bom[0].toInt() != -1 || bom[1].toInt() != -2 || bom[2].toInt() != 0 || bom[3].toInt() != 0)) {
                    if (bom[0].toInt() == -2 && bom[1].toInt() == -1 || bom[0].toInt() == -1 && bom[1].toInt() == -2) {
                        fk.b_2.a_2("UTF-16", false)
                    } else if (bom[0].toInt() == -17 && bom[1].toInt() == -69 && bom[2].toInt() == -65) {
                        fk.b_2.a_2("UTF-8", true)
                    } else {
                        null
                    }
                } else {
                    fk.b_2.a_2("UTF-32", false)
                }
                // A byte order mark overrides any charset the response already reported.
                if (bomCharset != null) {
                    charsetName = bomCharset.a
                }

                var parsed: hk.f_2?
                if (charsetName == null) {
                    val headDoc: hk.f_2 = try {
                        val decoded = Charset.forName("UTF-8").decode(firstBytes)
                        if (decoded.hasArray()) {
                            (parser.h as ik.j_2).d(CharArrayReader(decoded.array(), decoded.arrayOffset() + decoded.position(), decoded.remaining()), baseUri, parser)
                        } else {
                            (parser.h as ik.j_2).d(StringReader(decoded.toString()), baseUri, parser)
                        }
                    } catch (e: ek.f_2) {
                        throw e.cause as IOException
                    }
                    parsed = headDoc

                    var foundCharset: String? = null
                    // Both meta forms are checked per element; the first element yielding a
                    // non-null charset ends the search.
                    for (meta in headDoc.T("meta[http-equiv=content-type], meta[charset]")) {
                        if (meta.q("http-equiv")) {
                            foundCharset = fk.b_2.a(meta.d("content"))
                        }
                        if (foundCharset == null && meta.q("charset")) {
                            foundCharset = meta.d("charset")
                        }
                        if (foundCharset != null) {
                            break
                        }
                    }
                    // Only when no meta tag gave a charset is the first node checked for an xml
                    // declaration carrying an encoding attribute.
                    if (foundCharset == null && headDoc.i() > 0) {
                        val first = headDoc.h(0)
                        val decl: hk.k_2? = when (first) {
                            is hk.p_2 -> first
                            is hk.d_2 -> if (first.J()) first.I() else null
                            else -> null
                        }
                        if (decl != null && decl.G().equals("xml", ignoreCase = true)) {
                            foundCharset = decl.d("encoding")
                        }
                    }
                    val detected = fk.b_2.c(foundCharset)
                    // The UTF-8 parse of the head is kept only when the charset is absent or UTF-8
                    // and the head was the whole body; any other outcome forces a full re-parse.
                    if (detected == null || detected.equals("UTF-8", ignoreCase = true)) {
                        // The head was decoded as UTF-8; it is only reusable if it was the whole body
                        if (!fullyRead) {
                            parsed = null
                        }
                    } else {
                        // Quotes are stripped, so a declared value of 'iso-8859-1' becomes
                        // iso-8859-1 before being used as a charset name.
                        charsetName = detected.trim().replace(Regex("[\"']"), "")
                        parsed = null
                    }
                } else {
                    androidx.appcompat.widget.o_2.f(charsetName,
                        "Must set charset arg to character set of file to parse. Set to null to attempt to detect from HTML")
                    parsed = null
                }

                if (parsed == null) {
                    if (charsetName == null) {
                        charsetName = "UTF-8"
                    }
                    // The full parse reads from the rewound input, so the sniffed head bytes are
                    // decoded again, this time with the chosen charset.
                    val reader = BufferedReader(InputStreamReader(input, charsetName), 32768)
                    // The UTF-8 mark decodes to one leading character that would otherwise land at
                    // the start of the text; the check requires that exactly one character was
                    // skipped.
                    if (bomCharset != null && bomCharset.b) {
                        androidx.appcompat.widget.o_2.c(reader.skip(1L) == 1L)
                    }
                    val bodyDoc: hk.f_2 = try {
                        (parser.h as ik.j_2).d(reader, baseUri, parser)
                    } catch (e: Exception) {
                        // On a parse failure the input is closed and response.j() called before
                        // rethrowing; a wrapped failure is unwrapped to its IOException cause.
                        input.close()
                        response.j()
                        throw if (e is ek.f_2) e.cause as IOException else e
                    }
                    val charset = Charset.forName(charsetName)
                    bodyDoc.o.h = charset
                    // If the charset cannot encode, the document switches to UTF-8 and rewrites
                    // its own charset declaration to match.
                    if (!charset.canEncode()) {
                        // Fall back to UTF-8 and update the document's charset declaration
                        val utf8 = Charset.forName("UTF-8")
                        bodyDoc.r = true
                        val settings = bodyDoc.o
                        settings.h = utf8
                        val syntax = settings.m
                        // With setting 1, an existing meta charset is updated, or a new one is
                        // added under head; elements of the meta name=charset form are then passed
                        // to C().
                        if (syntax == 1) {
                            val metaCharsets = bodyDoc.T("meta[charset]")
                            val metaCharset = if (metaCharsets.isEmpty()) null else metaCharsets[0]
                            if (metaCharset != null) {
                                metaCharset.c("charset", bodyDoc.o.h.displayName())
                            } else {
                                val headElement = bodyDoc.X("head", bodyDoc)
                                if (headElement != null) {
                                    val meta = hk.h_2(ik.f_2.b("meta", hk.m_2.b(headElement).j as ik.e_2), headElement.f(), null)
                                    headElement.G(meta)
                                    meta.c("charset", bodyDoc.o.h.displayName())
                                }
                            }
                            for (oldMeta in bodyDoc.T("meta[name=charset]")) {
                                oldMeta.C()
                            }
                        } else if (syntax == 2) {
                            // With setting 2, the encoding goes into a leading xml declaration, or
                            // a new declaration is inserted at position 0 when the first node is
                            // not one.
                            val firstNode = bodyDoc.k()[0]
                            if (firstNode is hk.p_2) {
                                if (firstNode.G() == "xml") {
                                    firstNode.c("encoding", bodyDoc.o.h.displayName())
                                    if (firstNode.d("version") != null) {
                                        firstNode.c("version", "1.0")
                                    }
                                } else {
                                    val decl = hk.p_2("xml", false)
                                    decl.c("version", "1.0")
                                    decl.c("encoding", bodyDoc.o.h.displayName())
                                    bodyDoc.b(0, decl)
                                }
                            } else {
                                val decl = hk.p_2("xml", false)
                                decl.c("version", "1.0")
                                decl.c("encoding", bodyDoc.o.h.displayName())
                                bodyDoc.b(0, decl)
                            }
                        }
                    }
                    parsed = bodyDoc
                }
                input.close()
                parsed
            } else {
                // A response with no body stream yields an empty document carrying only the base
                // URI, so every lookup below finds nothing.
                hk.f_2(baseUri)
            }
            // The charset actually used is written back to the response, which is then marked as
            // read before response.j() is called.
            response.h = doc.o.h.name()
            response.k = true
            response.j()

            val featuredImg = doc.U("div.featured-image > img")
            if (featuredImg != null && featuredImg.q("src"))
                // An empty src attribute is stored as null rather than as an empty string.
                builder.bannerImageUrl = featuredImg.d("src").ifEmpty { null }

            val description = doc.U("div.article-content.clearfix > header > h1.entry-title")
            builder.description = description?.V()

            var desc = ""
            for (paragraph in doc.T("div.article-content.clearfix > div.entry-content.clearfix > p")) {
                // Paragraphs are joined with no separator; a paragraph whose text is blank, such
                // as a lone "&nbsp;", becomes a line break.
                desc += if (paragraph.V().isBlank()) "\n" else paragraph.V()
            }
            if (desc.isNotBlank())
                builder.imageUrl = desc

            val formatTable = doc.U("div.article-content.clearfix > div.entry-content.clearfix > " +
                    "table:nth-child(1) > tbody > tr:nth-child(4) > td:nth-child(2)")
            // TCG is tested first, so text containing both TCG and OCG sets TCG.
            if (formatTable?.V()?.contains("tcg", true) == true) {
                builder.setFormat(CardFormat.TCG)
            } else if (formatTable?.V()?.contains("ocg", true) == true) {
                builder.setFormat(CardFormat.OCG)
            }

            // This row is checked after the TCG/OCG row, so a match here overwrites any format set
            // just above.
            doc.U("div.article-content.clearfix > div.entry-content.clearfix > " +
                    "table:nth-child(1) > tbody > tr:nth-child(2) > td:nth-child(2)")?.run {
                if (V().contains("speed duel", true)) {
                    builder.setFormat(CardFormat.SPEED_DUEL)
                }
            }

            val deckType = doc.U("div.article-content.clearfix > div.entry-content.clearfix > table:nth-child(1) > tbody > " +
                    "tr:nth-child(2) > td:nth-child(2)")
            if (deckType != null)
                builder.type = deckType.V()

            val views = doc.U("div.article-content.clearfix > " +
                    "div.below-entry-meta > span.comments")
            if (views != null)
                // Commas are removed before parsing, so 1,234 gives 1234; text that still is not
                // an integer gives 0.
                builder.views = views.V().replace(",", "").toIntOrNull() ?: 0

            val tags = doc.T("div.article-content.clearfix > div.below-entry-meta > span.tag-links > a")
            val tagList = ArrayList<String>()
            for (tag in tags) {
                tagList.add(tag.V())
            }
            // Tags keep page order; with no matches the builder gets an empty list, not null.
            builder.tags = tagList

            val votes = doc.U("div.article-content.clearfix > " +
                    "div.entry-content.clearfix > div.vortex-container-vote.vortex-align-left > " +
                    "div > div > span.vortex-p-like-counter")
            if (votes != null)
                // Text that does not parse as an Int, including an empty string, gives 0.
                builder.votes = votes.V().toIntOrNull() ?: 0

            val createdAt = doc.U("div.article-content.clearfix > " +
                    "div.below-entry-meta > span.posted-on > a > time")
            // The datetime attribute is parsed only when present; otherwise createdAt is left
            // unset.
            if (createdAt != null && createdAt.q("datetime")) {
                val createdTxt = createdAt.d("datetime")
                val formatter = mk.b_2.j
                b1.d_2.h(formatter, "formatter")
                builder.createdAt = formatter.c(createdTxt, kk.m_2.i)
            }

            val author = doc.U("div.article-content.clearfix > " +
                    "div.entry-content.clearfix > table:nth-child(1) > tbody > tr:nth-child(6) > td:nth-child(2) > a")
            if (author != null) {
                val authorName = author.V()
                val authorUrl = author.d("href")

                // The avatar is searched in the whole page, not inside the author link, and stays
                // null when missing.
                val authorAvatar = doc.U("section.vcard > div:nth-child(1) > a:nth-child(1) > img:nth-child(1)")
                val avatarUrl = authorAvatar?.d("src")
                builder.author = Author(authorName, authorUrl, avatarUrl)
            }

            doc.U("div.article-content.clearfix > div.entry-content.clearfix > " +
                    "table:nth-child(1) > tbody > tr:nth-child(3) > td:nth-child(2) > a")?.V()?.let {
                builder.subtitle = it
            }

            // Every row of the first table is scanned; when several rows link to a .ydk file, the
            // last one wins.
            val rows = doc.T("div.article-content.clearfix > div.entry-content.clearfix > " +
                    "table:nth-child(1) > tbody > tr")
            for (row in rows) {
                val firstData = row.U("td > a")
                if (firstData != null && firstData.q("href")) {
                    val href = firstData.d("href")
                    val uri = Uri.parse(href)
                    // Uri.path excludes the query, so a link like /decks/a.ydk?v=2 still matches.
                    if (uri.path?.endsWith(".ydk") == true) {
                        builder.title = href
                    }
                }
            }

            var comments = doc.T("#comments > ul.comment-list > li.comment")
            val commentList = ArrayList<Comment>()
            for (comment in comments) {
                val avatarElement = comment.U("article.comment > header.comment-meta.comment-author > img.avatar")
                // The name, like, dislike and date lookups use !!, so a comment missing any of
                // them throws NullPointerException and aborts the whole fetch.
                val name = comment.U("article.comment > header.comment-meta.comment-author > div.comment-author-link > span")!!.V()
                val likes = comment.U("article.comment > section.comment-content > div > div.vortex-container-like-comment > div > span")!!.V().toIntOrNull() ?: 0
                val dislikes = comment.U("article.comment > section.comment-content > div > div.vortex-container-dislike-comment > div > span")!!.V().toIntOrNull() ?: 0
                val commentText = comment.U("article.comment > section.comment-content > section > p")?.V()
                val date = comment.U("article.comment > header.comment-meta.comment-author > div.comment-date-time")!!.V()

                // parsedAuthor is null only when commentText is null, so a comment is kept exactly
                // when it has a text paragraph; the avatar lookup is forced only in that case.
                val parsedAuthor = commentText?.let {
                    val avatar = avatarElement!!.d("src")
                    Author(name, null, avatar)
                }

                val parsedComment = if (commentText != null && parsedAuthor != null) Comment(parsedAuthor, likes, dislikes, commentText, date) else null
                if (parsedComment != null) commentList.add(parsedComment)
            }
            builder.comments = commentList

            // Without a .ydk link the fetch stops here with a failure result, before any second
            // download.
            val filename = builder.title ?: return@withContext Result2<ProDeck>(
                Result2.Failure2(IOException("Unable to find .ydk file for the linked deck"))
            )

            // A null download result becomes a failure, not an exception.
            val content = HttpTextFetcher.fetchText(filename) ?: return@withContext Result2<ProDeck>(
                Result2.Failure2(IOException("Unable to download card data"))
            )

            val cardPackage = DeckParser.parseDeck(content)

            // All ids from the three sections are looked up in one batch, with duplicates removed
            // by toSet.
            val cards = cardRepository.getCardsByIds(cardPackage.allIds().toSet())

            // Mapping back over the original ids keeps order and copies while dropping unknown
            // ids. For example, main ids [1, 1, 2] with only card 1 found gives two copies of card
            // 1.
            val main = cardPackage.main.mapNotNull { id -> cards.find { it.cardId == id } }
            builder.main = main

            val extra = cardPackage.extra.mapNotNull { id -> cards.find { it.cardId == id } }
            builder.extra = extra

            val side = cardPackage.side.mapNotNull { id -> cards.find { it.cardId == id } }
            builder.side = side

            // The master card is the first fetched card whose name equals the scraped subtitle;
            // with no subtitle or no match, null is stored.
            val master = cards.find { it.cardName == builder.subtitle }
            builder.timestamp = master?.cardId

            val result: Result2<ProDeck> = try {
                val preview = builder.build()
                val deck = preview.deck

                // The built deck is copied field by field into a ProDeck, with the author name
                // defaulting to "Unknown" when none was scraped.
                Result2(
                    ProDeck(deck.id, deck.name, deck.description, deck.collectionMode, deck.main,
                        deck.side, deck.extra, deck.masterCardId, deck.tags, deck.errors, deck.format,
                        deck.createdAt, deck.updatedAt, preview.bannerImageUrl, preview.author?.name ?: "Unknown",
                        preview.author?.avatarUrl, preview.url)
                )
            } catch (e: IllegalArgumentException) {
                Logger2.error("Unable to build deck preview")
                Result2(Result2.Failure2(e))
            }
            result
        }
    }
}
