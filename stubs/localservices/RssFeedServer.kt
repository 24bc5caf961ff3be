/*
 * Replacement server for the RSS feed of pro decks (app.explore.feed.RssDeckSource), run on
 * loopback by the tests and by the app's start, which point the feed URL at it (the setting
 * "deck.feed.url": this server's base URL followed by category/decks/feed/). It serves
 * stubs/localservices/decks-feed.xml, an RSS 2.0 file whose items carry their banner image as the
 * first <p><img .../></p> of content:encoded, the form RssDeckSource and BannerImage's TikXml
 * adapter read; the banners are plain placeholder pictures. Each item's link is a made-up article
 * page (stubs/localservices/articles/{name}.html, with the elements app.network2.CallaTraFetcher
 * reads) that links its deck file (articles/{name}.ydk, served under files/).
 */
package localservices

object RssFeedServer : LoopbackServer() {
    const val FEED_PATH = "category/decks/feed/"

    /** The feed's URL on the running server. */
    val feedUrl: String get() = baseUrl + FEED_PATH

    override fun handle(path: String, query: Map<String, String>): Reply {
        val name = path.trim('/').substringAfterLast('/')
        return if (path.trim('/') == FEED_PATH.trim('/')) {
            Reply(200, "application/rss+xml", dataFile("decks-feed.xml").readText().replace("BASE_URL/", baseUrl))
        } else if (path.startsWith("/decks/") && dataFile("articles/$name.html").isFile) {
            Reply(200, "text/html", dataFile("articles/$name.html").readText().replace("BASE_URL/", baseUrl))
        } else if (path.startsWith("/files/") && name.endsWith(".ydk") && dataFile("articles/$name").isFile) {
            Reply(200, "text/plain", dataFile("articles/$name").readText())
        } else if (path.startsWith("/images/")) {
            placeholder(600, 315, 0x37474F)
        } else {
            Reply(404, "text/plain", "No such page: $path")
        }
    }
}
