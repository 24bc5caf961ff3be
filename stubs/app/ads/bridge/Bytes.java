package app.ads.bridge;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Stand-in for the immutable byte string of the protobuf runtime the ads SDK bundles (obfuscated,
 * not public API), under the name the decompiled app/ads/bridge/ChunkedByteOutput.java builds: a
 * read-only run of bytes, and the concatenation of several.
 */
public abstract class Bytes {
    public abstract byte[] toByteArray();

    public static Bytes concat(List<Bytes> parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Bytes part : parts) {
            byte[] bytes = part.toByteArray();
            out.write(bytes, 0, bytes.length);
        }
        return new ArrayBytes(out.toByteArray());
    }
}
