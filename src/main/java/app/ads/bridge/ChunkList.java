/*
 * Random-access List contract adding seal(), isSealed() and an offset-taking reverseAt.
 */
package app.ads.bridge;

import java.util.List;
import java.util.RandomAccess;

public interface ChunkList<E> extends List<E>, RandomAccess {
    ChunkList<E> reverseAt(int offset);

    boolean isSealed();

    void seal();
}
