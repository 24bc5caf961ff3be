/*
 * Registers the explore and preview view models in ViewModelModule's creator map. The
 * CardRepository imported here is app.data2's deck repository from DataModule, not the feed
 * interface of the same name.
 */
package app.di;

import androidx.lifecycle.ViewModel;

import com.fenbevex.app.arch.ui.features.explore.ExploreViewModel;
import com.fenbevex.app.arch.ui.features.preview.CallaTraViewModel;

import app.data2.CardRepository;
import app.deck.parse.CallaTraSource;
import app.explore.ExploreRepository;
import app.network.ImageDownloadService;
import app.user.UserRepository;
import app.viewmodel.ViewModelCreator;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/** The view models of the explore tab and the deck preview, keyed by class name. */
@Module
public abstract class ExploreViewModelModule {

    @Provides
    @IntoMap
    @StringKey("com.fenbevex.app.arch.ui.features.explore.ExploreViewModel")
    static ViewModelCreator<? extends ViewModel> exploreViewModel(UserRepository users, ExploreRepository explore,
            CardRepository decks, CallaTraSource deckFiles) {
        // The explore screen gets the user repository alongside public decks, own decks and the
        // deck-file fetcher.
        return handle -> new ExploreViewModel(users, explore, decks, deckFiles, handle);
    }

    @Provides
    @IntoMap
    @StringKey("com.fenbevex.app.arch.ui.features.preview.CallaTraViewModel")
    static ViewModelCreator<? extends ViewModel> previewViewModel(CardRepository decks, ExploreRepository explore,
            CallaTraSource deckFiles, ImageDownloadService collection) {
        // The preview takes the collection store instead of the user repository.
        return handle -> new CallaTraViewModel(decks, explore, deckFiles, collection, handle);
    }
}
