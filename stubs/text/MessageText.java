package text;

import com.google.common.base.Strings;

/**
 * Stand-in for the message formatter of the Play services internals (obfuscated, not public API),
 * under the name the decompiled app/util2/CommonUtil.java calls: fills the %s placeholders
 * through the served Guava lenientFormat.
 */
public final class MessageText {
    private MessageText() {
    }

    public static String format(String template, Object arg) {
        return Strings.lenientFormat(template, arg);
    }
}
