/*
 * Base list in which every overridden mutator calls ensureMutable before doing the ArrayList work,
 * so a subclass decides when changes are allowed. That covers the add, addAll, set, clear,
 * retainAll and each remove variant. If ensureMutable throws, the super call never runs and the
 * list contents stay unchanged.
 */
package app.collections;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Subclasses supply ensureMutable, typically throwing when the list must be treated as read-only.
 */
public abstract class ReadOnlyGuardedList<E> extends ArrayList<E> {
    public ReadOnlyGuardedList(int initialCapacity) {
        super(initialCapacity);
    }

    // Called before every modifying operation.
    public abstract void ensureMutable();

    @Override
    public boolean add(final E e) {
        ensureMutable();
        return super.add(e);
    }

    @Override
    public boolean addAll(final Collection<? extends E> c) {
        ensureMutable();
        return super.addAll(c);
    }

    @Override
    public void clear() {
        ensureMutable();
        super.clear();
    }

    @Override
    public E remove(final int index) {
        ensureMutable();
        return super.remove(index);
    }

    @Override
    public boolean removeAll(final Collection<?> c) {
        ensureMutable();
        return super.removeAll(c);
    }

    @Override
    public void removeRange(final int fromIndex, final int toIndex) {
        ensureMutable();
        super.removeRange(fromIndex, toIndex);
    }

    @Override
    public boolean retainAll(final Collection<?> c) {
        ensureMutable();
        return super.retainAll(c);
    }

    @Override
    public E set(final int index, final E element) {
        ensureMutable();
        return super.set(index, element);
    }

    @Override
    public void add(final int index, final E element) {
        ensureMutable();
        super.add(index, element);
    }

    @Override
    public boolean addAll(final int index, final Collection<? extends E> c) {
        ensureMutable();
        return super.addAll(index, c);
    }

    @Override
    public boolean remove(final Object o) {
        ensureMutable();
        return super.remove(o);
    }
}
