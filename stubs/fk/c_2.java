package fk;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.ByteBuffer;
import org.jsoup.Connection;
import org.jsoup.Jsoup;

/**
 * Stand-in for jsoup's HttpConnection under the obfuscated name the decompiled
 * app/network2/CallaTraFetcher.kt calls: the URL encoding (a), its request (c_3) and its response
 * (d_2), the response's request executed by the served org.jsoup.Jsoup connection.
 */
public final class c_2 {
    private c_2() {
    }

    /** The URL with the characters a URL can't hold percent-encoded. */
    public static URL a(URL url) throws URISyntaxException, IOException {
        return new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(),
                url.getRef()).toURL();
    }

    /** The request: its URL (a, set by h), method (b) and parser (j). */
    public static final class c_3 {
        public URL a;
        public ek.c_2 b = ek.c_2.GET;
        public final ik.Parser j = new ik.Parser(org.jsoup.parser.Parser.htmlParser());

        public c_3 h(URL url) {
            a = url;
            return this;
        }
    }

    /**
     * The response: its URL (a), body as bytes when buffered (e) or as a stream (f), charset from the
     * content type (h), whether it was executed (j) and its body read (k), and its request (m).
     */
    public static final class d_2 {
        public URL a;
        public ByteBuffer e;
        public InputStream f;
        public String h;
        public boolean j;
        public boolean k;
        public c_3 m;

        /** Executes the request (i); jsoup follows redirects itself, so no previous response is read. */
        public static d_2 i(c_3 request, d_2 previous) throws IOException {
            Connection.Response reply = Jsoup.connect(request.a.toExternalForm())
                    .method(Connection.Method.valueOf(request.b.name()))
                    .execute();
            d_2 response = new d_2();
            response.a = reply.url();
            response.f = reply.bodyStream();
            response.h = reply.charset();
            response.j = true;
            response.m = request;
            return response;
        }

        /** Closes the body stream (j). */
        public void j() {
            try {
                if (f != null) f.close();
            } catch (IOException ignored) {
                // closing only
            } finally {
                f = null;
            }
        }
    }
}
