package hk;

import org.jsoup.nodes.XmlDeclaration;

/**
 * Stand-in for jsoup's XmlDeclaration under the obfuscated name the decompiled
 * app/network2/CallaTraFetcher.kt calls: made from a name, with attr(key, value) as c, over a
 * served org.jsoup.nodes.XmlDeclaration.
 */
public final class p_2 extends k_2 {
    public p_2(String name, boolean isProcessingInstruction) {
        this(new XmlDeclaration(name, isProcessingInstruction));
    }

    p_2(XmlDeclaration declaration) {
        super(declaration);
    }

    public p_2 c(String key, String value) {
        declaration.attr(key, value);
        return this;
    }
}
