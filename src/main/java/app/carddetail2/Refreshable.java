/*
 * Contract for objects that support refresh, reset and release.
 */
package app.carddetail2;

public interface Refreshable {
    void refresh();

    void reset();

    void release();
}
