/*
 * Click handler tied to one search activity. Any click calls the activity's static hideFilter with
 * that activity, and the clicked view itself is ignored.
 */
package app.search2;

import android.view.View;

import com.fenbevex.app.arch.ui.features.search.SearchActivity;

public final class SearchClickListener implements View.OnClickListener {
    public final SearchActivity activity;

    public SearchClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public final void onClick(View view) {
        SearchActivity.hideFilter(this.activity);
    }
}
