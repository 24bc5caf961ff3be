package ik;

/**
 * Stand-in for jsoup's Parser as the decompiled app/network2/CallaTraFetcher.kt reads it (under a
 * name it never writes out), over a served org.jsoup.parser.Parser: its tree builder as h and its
 * parse settings as j.
 */
public final class Parser {
    final org.jsoup.parser.Parser parser;
    public final j_2 h = new j_2();
    public final e_2 j;

    public Parser(org.jsoup.parser.Parser parser) {
        this.parser = parser;
        j = new e_2(parser.settings());
    }
}
