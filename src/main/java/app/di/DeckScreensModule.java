/*
 * Supplies the deck screens' view models to ViewModelModule's creator map, each creator capturing
 * its dependencies and taking the owner's saved-state handle when called. The deck repository is
 * DataModule's singleton, but the validator is unscoped and built anew per creator. The exporter
 * is unscoped too.
 */
package app.di;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.fenbevex.app.arch.ui.features.builder.DeckBuilderViewModel;
import com.fenbevex.app.arch.ui.features.carddetail.deckdialog.JallaBexViewModel;
import com.fenbevex.app.arch.ui.features.decks.DecksViewModel;
import com.fenbevex.app.arch.ui.features.imports.ImportViewModel;

import app.api.DeckMigrationApi;
import app.data2.CardMapper;
import app.data2.CardRepository;
import app.deck.parse.CallaTraSource;
import app.dispatch.AppDispatchers;
import app.explore.ExploreRepository;
import app.network.ImageDownloadService;
import app.viewmodel.ViewModelCreator;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;
import norsaren.DeckExporter;

/**
 * The deck screens: the decks tab, the builder, the import screen and the add-to-deck sheet (their
 * view models keyed by class name for ViewModelModule's factory), and the deck exporter they share.
 */
@Module
public abstract class DeckScreensModule {

    @Provides
    static DeckExporter deckExporter(Context context, AppDispatchers dispatchers) {
        // Each injection gets a new exporter over the application context and the shared
        // dispatchers.
        return new DeckExporter(context, dispatchers);
    }

    @Provides
    @IntoMap
    @StringKey("com.fenbevex.app.arch.ui.features.decks.DecksViewModel")
    static ViewModelCreator<? extends ViewModel> decksViewModel(UserPreferences preferences, CardRepository decks) {
        return handle -> new DecksViewModel(preferences, decks, handle);
    }

    @Provides
    @IntoMap
    @StringKey("com.fenbevex.app.arch.ui.features.builder.DeckBuilderViewModel")
    static ViewModelCreator<? extends ViewModel> deckBuilderViewModel(CardRepository decks, DeckMigrationApi migration,
            ExploreRepository explore, ImageDownloadService collection, CardMapper validator) {
        // The builder takes the most dependencies, in this constructor order: decks, migration,
        // public decks, collection counts and validator, then the handle.
        return handle -> new DeckBuilderViewModel(decks, migration, explore, collection, validator, handle);
    }

    @Provides
    @IntoMap
    @StringKey("com.fenbevex.app.arch.ui.features.imports.ImportViewModel")
    static ViewModelCreator<? extends ViewModel> importViewModel(CallaTraSource parser, CardRepository decks, ExploreRepository explore) {
        // CallaTraSource is unscoped in ExploreModule, so this creator holds its own fetcher
        // instance.
        return handle -> new ImportViewModel(parser, decks, explore, handle);
    }

    @Provides
    @IntoMap
    @StringKey("com.fenbevex.app.arch.ui.features.carddetail.deckdialog.JallaBexViewModel")
    static ViewModelCreator<? extends ViewModel> addToDeckViewModel(CardRepository decks, CardMapper validator) {
        // Registered under JallaBexViewModel's class name; the method name plays no part in the
        // lookup.
        return handle -> new JallaBexViewModel(decks, validator, handle);
    }
}
