package hk;

import org.jsoup.nodes.Comment;
import org.jsoup.nodes.XmlDeclaration;

/**
 * Stand-in for jsoup's Comment under the obfuscated name the decompiled
 * app/network2/CallaTraFetcher.kt calls, over a served org.jsoup.nodes.Comment: isXmlDeclaration as
 * J and asXmlDeclaration as I.
 */
public final class d_2 {
    private final Comment comment;

    d_2(Comment comment) {
        this.comment = comment;
    }

    public boolean J() {
        return comment.isXmlDeclaration();
    }

    public p_2 I() {
        XmlDeclaration declaration = comment.asXmlDeclaration();
        return declaration == null ? null : new p_2(declaration);
    }
}
