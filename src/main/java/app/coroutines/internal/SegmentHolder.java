/*
 * Contract for an object that exposes a mutable int index and a nullable Segment reference.
 */
package app.coroutines.internal;

import kotlinx.coroutines.internal.Segment;
import org.jetbrains.annotations.Nullable;

public interface SegmentHolder {
    int getIndex();

    void setIndex(int index);

    @Nullable
    Segment<?> getSegment();

    void setSegment(@Nullable Segment<?> segment);
}
