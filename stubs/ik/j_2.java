package ik;

import java.io.Reader;
import org.jsoup.nodes.Document;

/**
 * Stand-in for jsoup's TreeBuilder under the obfuscated name the decompiled
 * app/network2/CallaTraFetcher.kt calls: parse(reader, baseUri, parser) as d, handed on to the
 * served parser; a read error comes out as ek.f_2.
 */
public final class j_2 {
    public hk.f_2 d(Reader input, String baseUri, Parser parser) {
        Document document;
        try {
            document = parser.parser.parseInput(input, baseUri);
        } catch (org.jsoup.UncheckedIOException e) {
            throw new ek.f_2(e.ioException());
        }
        return new hk.f_2(document);
    }
}
