/*
 * Handles a swipe-to-refresh gesture by sending LoadingChanged(true) to the fragment's view model,
 * then launching a coroutine in the view model's scope with a ClearLoadingLambda body.
 */
package app.expansions;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.StrictModeGuard;
import com.fenbevex.app.arch.ui.features.expansions.ExpansionsViewModel;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ExpansionsFragment fragment;

    public RefreshListener(ExpansionsFragment expansionsFragment) {
        this.fragment = expansionsFragment;
    }

    @Override
    public final void onRefresh() {
        ExpansionsFragment expansionsFragment = fragment;
        ExpansionsViewModel viewModel = expansionsFragment.getViewModel();

        viewModel.send(new ExpansionsEvent.LoadingChanged(true));
        StrictModeGuard strict = StrictModeGuard.INSTANCE;
        // The launch is bracketed by enter and exit, and the finally block makes exit run even if
        // launch throws.
        StrictModeGuard.enter();
        try {
            // The empty context and default start schedule the coroutine at once on the scope's
            // own dispatcher.
            BuildersKt.launch(viewModel.viewModelScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new ClearLoadingLambda(viewModel));
        } finally {
            strict = StrictModeGuard.INSTANCE;
            StrictModeGuard.exit();
        }
    }
}
