/*
 * Combines PrimaryListener and SecondaryListener for the same type T and adds no members of its
 * own.
 */
package app.ads.bridge;

public interface ListenerPair <T> extends PrimaryListener<T>, SecondaryListener<T>
{
}
