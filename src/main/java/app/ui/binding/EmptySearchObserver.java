/*
 * Observer that chooses the empty-view message on the fragment's view from the latest query
 * string.
 */
package app.ui.binding;

import androidx.lifecycle.Observer;

import com.ftinc.kit.widget.EmptyView;
import com.fenbevex.app.R;

/**
 * Updates the empty view message when the search query changes
 */
public final class EmptySearchObserver<T> implements Observer {

    public final BrowseFragment fragment;

    public EmptySearchObserver(BrowseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        // requireView throws if the fragment currently has no view.
        String query = (String) o;
        // A null or zero-length query selects empty_search_query; any other text, even whitespace,
        // selects empty_search.
        boolean cleared = query == null || query.length() == 0;
        ((EmptyView) fragment.requireView().findViewById(R.id.emptyView))
                .setMessage(cleared ? R.string.empty_search_query : R.string.empty_search);
    }
}
