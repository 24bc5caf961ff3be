/*
 * Forwards each observed search string to the fragment's view model as a SearchChanged event; a
 * non-String value throws ClassCastException at the cast.
 */
package app.expansions;

import androidx.lifecycle.Observer;

public final class SearchQueryObserver implements Observer {
    public final ExpansionsFragment fragment;

    public SearchQueryObserver(ExpansionsFragment expansionsFragment) {
        this.fragment = expansionsFragment;
    }

    @Override
    public void onChanged(Object obj) {
        String str = (String) obj;
        ExpansionsFragment expansionsFragment = fragment;
        ExpansionsFragment.getViewModel(expansionsFragment).send(new ExpansionsEvent.SearchChanged(str));
    }
}
