/*
 * Click handler that closes the bound search activity with finishAfterTransition, so an exit
 * transition can play before finishing.
 */
package app.search2;

import android.view.View;

import com.fenbevex.app.arch.ui.features.search.SearchActivity;

public final class FinishClickListener implements View.OnClickListener {
    public final SearchActivity activity;

    public FinishClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finishAfterTransition();
    }
}
