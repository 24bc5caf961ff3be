package ck;

import java.io.IOException;

/**
 * Stand-in for okio's Buffer under the obfuscated name the decompiled import screen calls (its
 * writeAll as E0 and readUtf8 as c0), handing both on to the served okio.Buffer.
 */
public final class g_2 {
    private final okio.Buffer buffer = new okio.Buffer();

    public long E0(okio.Source source) throws IOException {
        return buffer.writeAll(source);
    }

    public String c0() {
        return buffer.readUtf8();
    }
}
