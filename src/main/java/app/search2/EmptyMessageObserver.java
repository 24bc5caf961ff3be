/*
 * Observer that, on each emitted query value, sets the search activity's empty-view message. The
 * choice depends on whether the query is empty and on the activity's collection-only flag.
 */
package app.search2;

import androidx.lifecycle.Observer;

import com.ftinc.kit.widget.EmptyView;
import com.fenbevex.app.R;
import com.fenbevex.app.arch.ui.features.search.SearchActivity;

public final class EmptyMessageObserver implements Observer<Object> {
    public final SearchActivity activity;

    public EmptyMessageObserver(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    // Chooses the empty-state message from the query and the collection-only mode.
    @Override
    public void onChanged(Object o) {
        // Example: a null or "" query in collection-only mode gives
        // empty_search_query_collection_mode, while "abc" outside that mode gives empty_search. A
        // non-String value fails this cast.
        String it = (String) o;
        ((EmptyView) this.activity.findViewById(R.id.emptyView)).setMessage((it == null || it.length() == 0) ? this.activity.getShowOnlyCollection() ? R.string.empty_search_query_collection_mode : R.string.empty_search_query : this.activity.getShowOnlyCollection() ? R.string.empty_search_collection_mode : R.string.empty_search);
    }
}
