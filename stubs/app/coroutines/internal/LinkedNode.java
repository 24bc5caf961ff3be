package app.coroutines.internal;

/**
 * Stand-in for the node of kotlinx.coroutines' internal lock-free linked list, under the name the
 * decompiled copy app/coroutines/internal/LockFreeHead.java extends: the members it overrides.
 */
public class LinkedNode {
    public boolean isRemoved() {
        return false;
    }

    public boolean removeHead() {
        return false;
    }
}
