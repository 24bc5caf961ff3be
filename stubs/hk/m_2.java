package hk;

import org.jsoup.nodes.Document;

/**
 * Stand-in for jsoup's NodeUtils under the obfuscated name the decompiled
 * app/network2/CallaTraFetcher.kt calls: the parser of a node's document as b (an HTML parser for
 * a node outside any document).
 */
public final class m_2 {
    private m_2() {
    }

    public static ik.Parser b(h_2 node) {
        Document document = node.element.ownerDocument();
        return new ik.Parser(document != null ? document.parser() : org.jsoup.parser.Parser.htmlParser());
    }
}
