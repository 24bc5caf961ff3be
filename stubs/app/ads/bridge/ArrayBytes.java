package app.ads.bridge;

/**
 * Stand-in for the array-backed byte string of the protobuf runtime the ads SDK bundles
 * (obfuscated, not public API), under the name the decompiled app/ads/bridge/ChunkedByteOutput.java
 * wraps each chunk in.
 */
public final class ArrayBytes extends Bytes {
    private final byte[] bytes;

    public ArrayBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public byte[] toByteArray() {
        return bytes.clone();
    }
}
