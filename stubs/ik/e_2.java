package ik;

import org.jsoup.parser.ParseSettings;

/**
 * Stand-in for jsoup's ParseSettings under the obfuscated name the decompiled
 * app/network2/CallaTraFetcher.kt casts to, over served org.jsoup.parser.ParseSettings.
 */
public final class e_2 {
    final ParseSettings settings;

    e_2(ParseSettings settings) {
        this.settings = settings;
    }
}
