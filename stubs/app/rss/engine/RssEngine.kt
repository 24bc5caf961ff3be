/*
 * Small working replacement for the fetching and parsing core of the old RSS-Parser library (not
 * served by any registry here), under the names the app's FetchRssCoroutine calls: the feed's text
 * over HTTP, then its channel and items read with the platform's pull parser.
 */
package app.rss.engine

import app.rss.model.Article
import app.rss.model.Channel
import java.io.IOException
import java.io.StringReader
import java.nio.charset.Charset
import okhttp3.OkHttpClient
import okhttp3.Request
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

fun fetchRssText(url: String, httpClient: OkHttpClient?, charset: Charset): String {
    val client = httpClient ?: OkHttpClient()
    client.newCall(Request.Builder().url(url).build()).execute().use { response ->
        if (!response.isSuccessful) throw IOException("Feed request failed with HTTP ${response.code}")
        return response.body?.source()?.readString(charset) ?: throw IOException("Feed response has no body")
    }
}

fun parseRss(text: String): Channel {
    val parser = XmlPullParserFactory.newInstance().apply { isNamespaceAware = true }.newPullParser()
    parser.setInput(StringReader(text))
    val channel = HashMap<String, String>()
    val articles = ArrayList<Article>()
    var article: Article? = null
    var event = parser.eventType
    while (event != XmlPullParser.END_DOCUMENT) {
        if (event == XmlPullParser.START_TAG) {
            val name = parser.name
            when {
                name == "item" -> article = Article()
                article == null -> if (parser.depth == 3) channel[name] = parser.nextText().trim()
                else -> readItemField(parser, name, article)
            }
        } else if (event == XmlPullParser.END_TAG && parser.name == "item" && article != null) {
            articles += article
            article = null
        }
        event = parser.next()
    }
    return Channel(
        title = channel["title"],
        link = channel["link"],
        description = channel["description"],
        lastBuildDate = channel["lastBuildDate"],
        updatePeriod = channel["updatePeriod"],
        articles = articles,
    )
}

private fun readItemField(parser: XmlPullParser, name: String, article: Article) {
    val namespace = parser.namespace
    when {
        name == "encoded" && namespace.endsWith("/content/") -> article.content = parser.nextText().trim()
        name == "creator" || name == "author" -> article.author = parser.nextText().trim()
        name == "category" -> article._categories = article._categories + parser.nextText().trim()
        namespace.isNotEmpty() -> Unit
        name == "title" -> article.title = parser.nextText().trim()
        name == "link" -> article.link = parser.nextText().trim()
        name == "guid" -> article.guid = parser.nextText().trim()
        name == "pubDate" -> article.pubDate = parser.nextText().trim()
        name == "description" -> article.description = parser.nextText().trim()
    }
}
