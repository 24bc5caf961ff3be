/*
 * Contributes one entry to the string-keyed creator map that ViewModelModule gathers, so the
 * browse tab's view model is built with the card DAO.
 */
package app.di;

import androidx.lifecycle.ViewModel;

import com.fenbevex.app.arch.ui.features.browse.BrowseViewModel;

import app.viewmodel.ViewModelCreator;
import cardstore.CardDao;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/** The browse tab's view model, keyed by class name for ViewModelModule's factory. */
@Module
public abstract class BrowseViewModelModule {

    @Provides
    @IntoMap
    @StringKey("com.fenbevex.app.arch.ui.features.browse.BrowseViewModel")
    static ViewModelCreator<? extends ViewModel> browseViewModel(CardDao cards) {
        // The DAO is captured once, and each call with a saved-state handle builds a new
        // BrowseViewModel.
        return handle -> new BrowseViewModel(cards, handle);
    }
}
