package ck;

import java.io.InputStream;

/**
 * Stand-in for okio's Okio under the obfuscated name the decompiled import screen calls: d() is
 * the source over an input stream, handed on to the served okio.
 */
public final class q_2 {
    private q_2() {
    }

    public static okio.Source d(InputStream inputStream) {
        return okio.Okio.source(inputStream);
    }
}
