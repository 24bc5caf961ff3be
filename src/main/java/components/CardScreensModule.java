/*
 * Registers a creator for each card-screen view model in a Dagger map keyed by the view model's
 * class name. Each provider gets its dependencies from the graph and returns a lambda that builds
 * a new view model from a handle given later, so building the map constructs no view model.
 * Providers are static, and the class is never instantiated.
 */
package components;

import androidx.lifecycle.ViewModel;

import app.viewmodel.ViewModelCreator;
import app.data2.CardMapper;
import app.data2.CardRepository;
import app.network.ImageDownloadService;
import cardstore.CardDao;
import com.fenbevex.app.arch.ui.features.carddetail.page.CardDetailViewModel;
import com.fenbevex.app.arch.ui.features.expansions.cardeditor.ExpansionCardEditorViewModel;
import com.fenbevex.app.arch.ui.features.filter.FilterViewModel;
import com.fenbevex.app.arch.ui.features.expansions.ExpansionsViewModel;
import com.fenbevex.app.arch.ui.features.expansions.detail.ExpansionDetailViewModel;
import com.fenbevex.app.arch.ui.features.search.SearchViewModel;
import com.fenbevex.app.arch.ui.features.carddetail.prices.GarvaViaViewModel;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/** The view models of the card screens: prices, card detail, search, expansions and the collection editor. */
@Module
public final class CardScreensModule {

    /**
     * Every provider is static, so Dagger calls them without an instance, and the private
     * constructor blocks creating one.
     */
    private CardScreensModule() {
    }

    /**
     * The string key is the view model's fully qualified class name; two providers with the same
     * key in one map make Dagger's graph build fail.
     */
    @Provides
    @IntoMap
    @StringKey("com.fenbevex.app.arch.ui.features.carddetail.prices.GarvaViaViewModel")
    static ViewModelCreator<? extends ViewModel> garvaVia(CardDao cardDao) {
        // The dependencies are captured when the map entry is built; each call of the returned
        // creator constructs a fresh view model with the handle it is given.
        return handle -> new GarvaViaViewModel(cardDao, handle);
    }

    @Provides
    @IntoMap
    @StringKey("com.fenbevex.app.arch.ui.features.carddetail.page.CardDetailViewModel")
    static ViewModelCreator<? extends ViewModel> cardDetail(CardDao cardDao, ImageDownloadService collection,
            CardRepository decks, CardMapper deckValidator) {
        // The arguments are cardDao, collection, decks, deckValidator, then handle; the search
        // creator passes decks before collection, so check each constructor's order before copying
        // one lambda to another.
        return handle -> new CardDetailViewModel(cardDao, collection, decks, deckValidator, handle);
    }

    @Provides
    @IntoMap
    @StringKey("com.fenbevex.app.arch.ui.features.search.SearchViewModel")
    static ViewModelCreator<? extends ViewModel> search(CardDao cardDao, CardRepository decks,
            ImageDownloadService collection, CardMapper deckValidator) {
        return handle -> new SearchViewModel(cardDao, decks, collection, deckValidator, handle);
    }

    @Provides
    @IntoMap
    @StringKey("com.fenbevex.app.arch.ui.features.expansions.cardeditor.ExpansionCardEditorViewModel")
    static ViewModelCreator<? extends ViewModel> collectionEditor(repository2.CardRepository expansions,
            ImageDownloadService collection) {
        return handle -> new ExpansionCardEditorViewModel(expansions, collection, handle);
    }

    @Provides
    @IntoMap
    @StringKey("com.fenbevex.app.arch.ui.features.filter.FilterViewModel")
    static ViewModelCreator<? extends ViewModel> filter(repository2.CardRepository expansions, CardDao cardDao) {
        return handle -> new FilterViewModel(expansions, cardDao, handle);
    }

    @Provides
    @IntoMap
    @StringKey("com.fenbevex.app.arch.ui.features.expansions.ExpansionsViewModel")
    static ViewModelCreator<? extends ViewModel> expansions(repository2.CardRepository expansions,
            ImageDownloadService collection, app.offline.api.DownloadStateSink offline, app.di.UserPreferences preferences) {
        return handle -> new ExpansionsViewModel(expansions, collection, offline, preferences, handle);
    }

    @Provides
    @IntoMap
    @StringKey("com.fenbevex.app.arch.ui.features.expansions.detail.ExpansionDetailViewModel")
    static ViewModelCreator<? extends ViewModel> expansionDetail(ImageDownloadService collection,
            repository2.CardRepository expansions) {
        return handle -> new ExpansionDetailViewModel(collection, expansions, handle);
    }
}
