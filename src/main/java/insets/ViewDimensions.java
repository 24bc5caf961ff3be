/*
 * Holds four edge sizes of a view and compares them by value, with a shared ZERO instance for a
 * view whose edges are all zero.
 */
package insets;

import java.util.Locale;

/** Immutable data class storing the dimensions (left/right/top/bottom) of a view. */
public class ViewDimensions {

    public static final ViewDimensions ZERO = new ViewDimensions(0, 0, 0, 0);

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public ViewDimensions(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class, so an instance of a subclass is never equal to a
        // ViewDimensions, even when all four values match.
        if (obj == null || ViewDimensions.class != obj.getClass()) {
            return false;
        }
        ViewDimensions other = (ViewDimensions) obj;

        return left == other.left
                && top == other.top
                && right == other.right
                && bottom == other.bottom;
    }

    @Override
    public int hashCode() {
        // Folds the fields in order with multiplier 31; for left 1, top 2, right 3 and bottom 4,
        // the steps give 1, 33, 1026 and 31810.
        int hash = left;
        hash = 31 * hash + top;
        hash = 31 * hash + right;
        hash = 31 * hash + bottom;
        return hash;
    }

    @Override
    public String toString() {
        // Locale.US keeps the numbers in ASCII digits whatever the device locale is.
        return String.format(
                Locale.US,
                "ViewDimensions{left=%d, top=%d, right=%d, bottom=%d}",
                left,
                top,
                right,
                bottom);
    }
}
