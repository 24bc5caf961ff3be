package app.util2;

/**
 * Stand-in for the string-concatenation helper the compiler emitted into the decompiled library
 * code (not served under this name), under the name app/util2/CommonUtil.java calls: the text
 * followed by the number, built with the given capacity hint.
 */
public final class Messages {
    private Messages() {
    }

    public static String of(int capacity, String text, int value) {
        return new StringBuilder(capacity).append(text).append(value).toString();
    }
}
