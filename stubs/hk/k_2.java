package hk;

import org.jsoup.nodes.XmlDeclaration;

/**
 * Stand-in for jsoup's LeafNode under the obfuscated name the decompiled
 * app/network2/CallaTraFetcher.kt holds an XML declaration in, over a served
 * org.jsoup.nodes.XmlDeclaration: its name as G and an attribute as d.
 */
public class k_2 {
    final XmlDeclaration declaration;

    k_2(XmlDeclaration declaration) {
        this.declaration = declaration;
    }

    public String G() {
        return declaration.name();
    }

    public String d(String key) {
        return declaration.attr(key);
    }
}
