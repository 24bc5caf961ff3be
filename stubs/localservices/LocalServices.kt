/*
 * Part of the replacement servers for the app's outside web services: starts both loopback
 * servers and points the app's settings at them (card.api.url for app.config.ClientConfig,
 * deck.feed.url for app.explore.feed.RssDeckSource). Called by the tests and by the app's start.
 */
package localservices

object LocalServices {
    @JvmStatic
    fun start() {
        System.setProperty("card.api.url", CardApiServer.start())
        RssFeedServer.start()
        System.setProperty("deck.feed.url", RssFeedServer.feedUrl)
    }
}
