/*
 * Grows a value that is null, a single element, or an ArrayList, so no list is allocated until a
 * second element arrives.
 */
package app.coroutines.internal;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class ListUtils<E> {
    /**
     * Returns the element alone, or collects several elements into an ArrayList.
     */
    @NotNull
    public static final Object addToList(Object current, Object element) {
        Object result;
        if (null == current) {
            result = element;

            return result;
        } else if (current instanceof ArrayList) {
            ((ArrayList)current).add(element);

            result = current;

            return result;
        } else {
            // On a second element, a starting value of null with a and then b gives a, then a new
            // list [a, b] with initial capacity four.
            ArrayList list = new ArrayList<>(4);

            list.add(current);
            list.add(element);

            result = list;

            return result;
        }
    }
}
