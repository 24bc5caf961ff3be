/*
 * Returns an instance of T when get is called.
 */
package hilt.api;

public interface Provider<T> {
   T get();
}
