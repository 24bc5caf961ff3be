/*
 * Observer that logs each query string, null included, then offers it to the searchQuery of the
 * fragment's view model, which must be a BrowseViewModel or the cast fails.
 */
package app.ui.binding;

import androidx.lifecycle.Observer;

import com.fenbevex.app.arch.ui.features.browse.BrowseViewModel;

import logging.Logger2;

public final class SearchQueryObserver<T> implements Observer {

    public final BrowseFragment fragment;

    public SearchQueryObserver(BrowseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        String query = (String) o;
        BrowseViewModel model = (BrowseViewModel) fragment.getViewModel();
        Logger2.log("Submitting query: " + query);
        model.getSearchQuery().offer(query);
    }
}
