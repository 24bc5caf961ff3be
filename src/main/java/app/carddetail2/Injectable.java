/*
 * Lets a component inject dependencies into a CardDetailFragment.
 */
package app.carddetail2;

public interface Injectable {
    void inject(CardDetailFragment fragment);
}
