/*
 * List head node that always reports itself as not removed and throws IllegalStateException from
 * removeHead.
 */
package app.coroutines.internal;

public class LockFreeHead extends LinkedNode {
    @Override
    public boolean isRemoved() {

        return false;

    }

    @Override
    public final boolean removeHead() {
        String message = "head cannot be removed";
        throw new IllegalStateException(message.toString());
    }

}
