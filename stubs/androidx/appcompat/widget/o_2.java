package androidx.appcompat.widget;

import org.jsoup.helper.Validate;

/**
 * Stand-in for jsoup's Validate under the obfuscated name the decompiled
 * app/network2/CallaTraFetcher.kt calls (notEmpty as f, isTrue as d and c, isFalse as b), each
 * handed on to org.jsoup.helper.Validate.
 */
public final class o_2 {
    private o_2() {
    }

    public static void f(String string, String message) {
        Validate.notEmpty(string, message);
    }

    public static void d(boolean value, String message) {
        Validate.isTrue(value, message);
    }

    public static void c(boolean value) {
        Validate.isTrue(value);
    }

    public static void b(boolean value, String message) {
        Validate.isFalse(value, message);
    }
}
