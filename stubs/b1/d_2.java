package b1;

import org.threeten.bp.jdk8.Jdk8Methods;

/**
 * Stand-in for ThreeTen's Jdk8Methods under the obfuscated name the decompiled
 * app/network2/CallaTraFetcher.kt calls: requireNonNull as h, handed on to
 * org.threeten.bp.jdk8.Jdk8Methods.
 */
public final class d_2 {
    private d_2() {
    }

    public static <T> T h(T value, String parameterName) {
        return Jdk8Methods.requireNonNull(value, parameterName);
    }
}
