package ik;

import org.jsoup.parser.Tag;

/**
 * Stand-in for jsoup's Tag under the obfuscated name the decompiled app/network2/CallaTraFetcher.kt
 * calls: Tag.valueOf(name, settings) as b, over a served org.jsoup.parser.Tag.
 */
public final class f_2 {
    public final Tag tag;

    private f_2(Tag tag) {
        this.tag = tag;
    }

    public static f_2 b(String name, e_2 settings) {
        return new f_2(Tag.valueOf(name, settings.settings));
    }
}
