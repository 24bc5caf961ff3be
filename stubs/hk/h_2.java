package hk;

import java.util.ArrayList;
import java.util.List;
import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Element;

/**
 * Stand-in for jsoup's Element under the obfuscated name the decompiled
 * app/network2/CallaTraFetcher.kt calls, over a served org.jsoup.nodes.Element: attr as d (read) and
 * c (write), hasAttr as q, remove as C, text as V, selectFirst as U, select as T, appendChild as G
 * and baseUri as f.
 */
public class h_2 {
    final Element element;

    public h_2(Element element) {
        this.element = element;
    }

    public h_2(ik.f_2 tag, String baseUri, Attributes attributes) {
        this(new Element(tag.tag, baseUri, attributes));
    }

    static h_2 of(Element element) {
        return element == null ? null : new h_2(element);
    }

    public String d(String key) {
        return element.attr(key);
    }

    public h_2 c(String key, String value) {
        element.attr(key, value);
        return this;
    }

    public boolean q(String key) {
        return element.hasAttr(key);
    }

    public void C() {
        element.remove();
    }

    public String V() {
        return element.text();
    }

    public h_2 U(String cssQuery) {
        return of(element.selectFirst(cssQuery));
    }

    public List<h_2> T(String cssQuery) {
        List<h_2> found = new ArrayList<>();
        for (Element each : element.select(cssQuery)) found.add(new h_2(each));
        return found;
    }

    public h_2 G(h_2 child) {
        element.appendChild(child.element);
        return this;
    }

    public String f() {
        return element.baseUri();
    }
}
