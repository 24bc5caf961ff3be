/*
 * Part of the replacement servers for the app's outside web services (the card web API and the
 * RSS feed of pro decks): a small HTTP server on loopback (JDK com.sun.net.httpserver) that hands
 * each GET to a handler and answers its status, type and body. Data files are read from the
 * stubs/localservices folder (the setting "stubs.dir" names stubs/ when the working directory is
 * not the project's). Pictures are plain generated placeholders.
 */
package localservices

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

class Reply(val status: Int, val type: String, val bytes: ByteArray) {
    constructor(status: Int, type: String, body: String) : this(status, type, body.toByteArray())
}

abstract class LoopbackServer {
    private var server: HttpServer? = null

    /** The base URL of the running server, ending in "/". */
    lateinit var baseUrl: String
        private set

    protected abstract fun handle(path: String, query: Map<String, String>): Reply

    /** Starts the server on the port (0: any free one) unless it already runs; answers its base URL. */
    @Synchronized
    fun start(port: Int = 0): String {
        server?.let { return baseUrl }
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.createContext("/") { exchange -> exchange.use { answer(it) } }
        http.executor = Executors.newCachedThreadPool { runnable -> Thread(runnable, javaClass.simpleName).apply { isDaemon = true } }
        http.start()
        server = http
        baseUrl = "http://127.0.0.1:${http.address.port}/"
        return baseUrl
    }

    private fun answer(exchange: HttpExchange) {
        val reply = try {
            if (exchange.requestMethod != "GET") Reply(405, "text/plain", "Only GET")
            else handle(exchange.requestURI.path, parseQuery(exchange.requestURI.rawQuery))
        } catch (e: Exception) {
            Reply(500, "text/plain", e.toString())
        }
        val bytes = reply.bytes
        exchange.responseHeaders.add("Content-Type", if (reply.type.startsWith("image/")) reply.type else "${reply.type}; charset=utf-8")
        exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate { pair ->
            val name = pair.substringBefore('=')
            val value = if ('=' in pair) pair.substringAfter('=') else ""
            URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }

    companion object {
        fun dataFile(name: String) = File(System.getProperty("stubs.dir") ?: "stubs", "localservices/$name")

        /** A plain placeholder picture: one colour, with a darker box in its middle. */
        fun placeholder(width: Int, height: Int, rgb: Int): Reply {
            val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
            val graphics = image.createGraphics()
            graphics.color = Color(rgb)
            graphics.fillRect(0, 0, width, height)
            graphics.color = Color(rgb).darker()
            graphics.fillRect(width / 8, height / 6, width * 3 / 4, height / 2)
            graphics.dispose()
            val out = ByteArrayOutputStream()
            ImageIO.write(image, "png", out)
            return Reply(200, "image/png", out.toByteArray())
        }
    }
}
