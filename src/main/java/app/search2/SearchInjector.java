/*
 * Interface the generated component is cast to in BaseViewModelActivity.onCreate to inject a
 * SearchActivity.
 */
package app.search2;

import com.fenbevex.app.arch.ui.features.search.SearchActivity;

public interface SearchInjector {
    void inject(SearchActivity searchActivity);
}
