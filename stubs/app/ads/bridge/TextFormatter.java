package app.ads.bridge;

import com.google.common.base.Strings;

/**
 * Stand-in for the lenient message formatter the ads SDK bundles (Guava's, obfuscated), under the
 * name the decompiled helper collection app/util2/CommonUtil.java calls: hands on to the served
 * Guava lenientFormat.
 */
public final class TextFormatter {
    private TextFormatter() {
    }

    public static String format(String template, Object... args) {
        return Strings.lenientFormat(template, args);
    }
}
