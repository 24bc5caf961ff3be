package ek;

import java.io.IOException;

/**
 * Stand-in for jsoup's UncheckedIOException under the obfuscated name the decompiled
 * app/network2/CallaTraFetcher.kt catches: an IOException met while parsing, carried as its cause.
 */
public class f_2 extends RuntimeException {
    public f_2(IOException cause) {
        super(cause);
    }
}
