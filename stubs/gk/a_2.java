package gk;

import java.io.FilterInputStream;
import java.io.InputStream;
import org.jsoup.internal.ConstrainableInputStream;

/**
 * Stand-in for jsoup's ConstrainableInputStream under the obfuscated name the decompiled
 * app/network2/CallaTraFetcher.kt calls: wrap(in, bufferSize, maxSize) as a, handed on to
 * org.jsoup.internal.ConstrainableInputStream. A stream already wrapped is returned as it is, so its
 * mark stays where it was set.
 */
public final class a_2 extends FilterInputStream {
    private a_2(InputStream in) {
        super(in);
    }

    public static a_2 a(InputStream in, int bufferSize, int maxSize) {
        return in instanceof a_2 ? (a_2) in : new a_2(ConstrainableInputStream.wrap(in, bufferSize, maxSize));
    }
}
