package hk;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import org.jsoup.nodes.Comment;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.XmlDeclaration;

/**
 * Stand-in for jsoup's Document under the obfuscated name the decompiled
 * app/network2/CallaTraFetcher.kt calls, over a served org.jsoup.nodes.Document: childNodeSize as i,
 * childNode as h, childNodes as k, inserting a node as b, the first element of a tag under a node
 * as X, its output settings as o and its update-meta-charset flag as r. The output settings the
 * fetcher sets are kept here as plain fields (o.h, the charset; o.m, the syntax: 1 html, 2 xml),
 * read from the parsed page.
 */
public class f_2 extends h_2 {
    public final OutputSettings o;
    public boolean r;

    public f_2(String baseUri) {
        this(new Document(baseUri));
    }

    public f_2(Document document) {
        super(document);
        o = new OutputSettings(document.outputSettings().charset(), document.outputSettings().syntax().ordinal() + 1);
    }

    public int i() {
        return element.childNodeSize();
    }

    public Object h(int index) {
        return node(element.childNode(index));
    }

    public List<Object> k() {
        List<Object> nodes = new ArrayList<>();
        for (Node each : element.childNodes()) nodes.add(node(each));
        return nodes;
    }

    public void b(int index, k_2 node) {
        element.insertChildren(index, node.declaration);
    }

    public h_2 X(String tag, h_2 node) {
        return of(node.element.getElementsByTag(tag).first());
    }

    /** A declaration, comment or element under its stand-in; other nodes as they are. */
    private static Object node(Node node) {
        if (node instanceof XmlDeclaration) return new p_2((XmlDeclaration) node);
        if (node instanceof Comment) return new d_2((Comment) node);
        if (node instanceof Element) return new h_2((Element) node);
        return node;
    }

    public static final class OutputSettings {
        public Charset h;
        public int m;

        OutputSettings(Charset charset, int syntax) {
            h = charset;
            m = syntax;
        }
    }
}
