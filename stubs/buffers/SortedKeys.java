package buffers;

/**
 * Stand-in for Okio's segmented byte string (its segments and directory are internal in the served
 * library), under the name the decompiled lookup app/search/IndexSearch.java searches: the byte
 * segments (entries) and, for each, the end offset of its bytes (offsets).
 */
public final class SortedKeys {
    public final byte[][] entries;
    public final int[] offsets;

    public SortedKeys(byte[][] entries, int[] offsets) {
        this.entries = entries;
        this.offsets = offsets;
    }
}
