/*
 * Binary-searches the offsets of a SortedKeys for the value i + 1.
 */
package app.search;

import buffers.SortedKeys;

import org.jetbrains.annotations.NotNull;

public final class IndexSearch {

    /**
     * Returns the exact index on a match, otherwise the insertion point. Example: offsets {0,3,7}
     * with i = 4 looks for 5 and returns 2.
     */
    public static final int searchIndex(@NotNull SortedKeys s, int i) {
        int[] iArr = s.offsets;
        int searchedValue = i + 1;
        int low = 0;
        // The bound comes from entries.length, so offsets must be sorted ascending and hold at
        // least that many values.
        int high = s.entries.length - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            int midValue = iArr[mid];
            if (midValue < searchedValue) {
                low = mid + 1;
            } else {
                if (midValue <= searchedValue) {
                    return mid;
                }
                high = mid - 1;
            }
        }
        // Not found: turn the encoded insertion point back into an index.
        int notFound = -(low + 1);
        // low is never negative, so notFound is always negative and the result equals low.
        return notFound < 0 ? ~notFound : notFound;
    }

}
