/*
 * Component contract that HiltDialogFragment casts to in order to inject a DecksFragment.
 */
package app.decks.tasks;

public interface ActivityInjector {

    void inject(DecksFragment fragment);
}
