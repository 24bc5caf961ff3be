/*
 * Holds five providers and, on each call to its a method, pulls a value from every provider and
 * builds a new DeckBuilderViewModel with the passed handle as the last argument.
 */
package app.deckbuilder.ui;

import app.data2.CardMapper;
import app.data2.CardRepository;
import app.network.ImageDownloadService;
import com.fenbevex.app.arch.ui.features.builder.DeckBuilderViewModel;
import explore.ExploreRepository;
import migration.DeckMigrationApi;

public final class DeckBuilderViewModelFactory implements c1.b_2 {
    /**
     * Each field's type, not its name, gives what it supplies: deckRepositoryProvider gives
     * DeckMigrationApi, imageRepositoryProvider ExploreRepository, preferencesProvider
     * ImageDownloadService and sessionProvider CardMapper.
     */
    public final ui.a_2<CardRepository> cardRepositoryProvider;
    public final ui.a_2<DeckMigrationApi> deckRepositoryProvider;
    public final ui.a_2<ExploreRepository> imageRepositoryProvider;
    public final ui.a_2<ImageDownloadService> preferencesProvider;
    public final ui.a_2<CardMapper> sessionProvider;

    public DeckBuilderViewModelFactory(ui.a_2<CardRepository> cardRepositoryProvider, ui.a_2<DeckMigrationApi> deckRepositoryProvider, ui.a_2<ExploreRepository> imageRepositoryProvider, ui.a_2<ImageDownloadService> preferencesProvider, ui.a_2<CardMapper> sessionProvider) {
        this.cardRepositoryProvider = cardRepositoryProvider;
        this.deckRepositoryProvider = deckRepositoryProvider;
        this.imageRepositoryProvider = imageRepositoryProvider;
        this.preferencesProvider = preferencesProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public androidx.lifecycle.m0_2 a(androidx.lifecycle.i0_2 savedStateHandle) {
        // Values are fetched here rather than in the constructor, so each view model gets whatever
        // the providers return at that moment; argument order must match DeckBuilderViewModel's
        // constructor.
        return new DeckBuilderViewModel(this.cardRepositoryProvider.get(), this.deckRepositoryProvider.get(), this.imageRepositoryProvider.get(), this.preferencesProvider.get(), this.sessionProvider.get(), savedStateHandle);
    }
}
