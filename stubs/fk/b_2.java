package fk;

import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for jsoup's DataUtil under the obfuscated name the decompiled
 * app/network2/CallaTraFetcher.kt calls: the charset named in a content type (a), a charset name
 * checked to be one this machine supports (c), and the byte order mark's charset (a_2). jsoup
 * keeps these package-private, so they are written here.
 */
public final class b_2 {
    private static final Pattern CHARSET = Pattern.compile("(?i)\\bcharset=\\s*[\"']?([^\\s,;\"']*)");

    private b_2() {
    }

    /** The charset of a content type such as "text/html; charset=utf-8", or null. */
    public static String a(String contentType) {
        if (contentType == null) return null;
        Matcher matcher = CHARSET.matcher(contentType);
        return matcher.find() ? c(matcher.group(1)) : null;
    }

    /** The name without quotes or spaces if this machine supports it (tried as given, then in capitals), else null. */
    public static String c(String name) {
        if (name == null || name.isEmpty()) return null;
        String charset = name.trim().replaceAll("[\"']", "");
        try {
            if (Charset.isSupported(charset)) return charset;
            charset = charset.toUpperCase(Locale.ENGLISH);
            if (Charset.isSupported(charset)) return charset;
        } catch (IllegalCharsetNameException e) {
            // not a charset name
        }
        return null;
    }

    /** The charset a byte order mark tells (a), and whether the mark decodes to one character to skip (b). */
    public static final class a_2 {
        public final String a;
        public final boolean b;

        public a_2(String charset, boolean offset) {
            a = charset;
            b = offset;
        }
    }
}
