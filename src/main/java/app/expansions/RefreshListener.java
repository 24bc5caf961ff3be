package app.expansions;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.StrictModeGuard;
import com.fenbevex.app.arch.ui.features.expansions.ExpansionsViewModel;
import vi.CoroutineLauncher;

/**
 * Swipe-to-refresh handler for the expansions screen.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ExpansionsFragment fragment;

    public RefreshListener(ExpansionsFragment expansionsFragment) {
        this.fragment = expansionsFragment;
    }

    @Override
    public final void onRefresh() {
        ExpansionsFragment expansionsFragment = fragment;
        ExpansionsViewModel viewModel = ExpansionsFragment.getViewModel(expansionsFragment);

        // Loading is switched on before the launch, so the indicator shows at once.
        viewModel.send(new ExpansionsEvent.LoadingEvent(true));
        StrictModeGuard strict = StrictModeGuard.INSTANCE;
        // enter and exit are paired, and exit sits in finally so it runs even if the launch
        // throws.
        StrictModeGuard.enter();
        try {
            CoroutineLauncher.launch$default(viewModel.viewModelScope(), null, null,
                    new ClearLoadingLambda(null, viewModel), 3, null);
        } finally {
            strict = StrictModeGuard.INSTANCE;
            StrictModeGuard.exit();
        }
    }
}
