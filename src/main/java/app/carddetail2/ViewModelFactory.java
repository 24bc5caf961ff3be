/*
 * Builds one of five view models from four providers and a SavedStateHandle. viewModelType picks
 * the class, and the providers are passed to its constructor by position, so what each provider
 * must hold depends on the type. Each create call calls get on all four providers.
 */
package app.carddetail2;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.viewmodel.ViewModelCreator;

import app.account.UserRepository;
import app.data2.CardDataRepository;
import app.data2.CardMapper;
import cardstore.CardDao;
import app.deck.parse.CallaTraSource;
import app.di.UserPreferences;
import app.expansions.ExpansionRepository;
import app.explore.ExploreRepository;
import app.inject.InstanceProvider;
import app.network.ImageDownloadService;
import app.sync.DownloadStateSink;

import com.fenbevex.app.arch.ui.features.carddetail.page.CardDetailViewModel;
import com.fenbevex.app.arch.ui.features.expansions.ExpansionsViewModel;
import com.fenbevex.app.arch.ui.features.explore.ExploreViewModel;
import com.fenbevex.app.arch.ui.features.preview.CallaTraViewModel;
import com.fenbevex.app.arch.ui.features.search.SearchViewModel;

/**
 * Creates one of several view models; {@code viewModelType} selects which one and how the
 * providers' instances are used.
 */
public final class ViewModelFactory implements ViewModelCreator {
    /**
     * Values 0 to 3 select specific classes; any other value produces a SearchViewModel.
     */
    public final int viewModelType;
    /**
     * The declared element types fit the case 0 layout; other cases cast each value, so a provider
     * holding the wrong type fails with ClassCastException inside create.
     */
    public final InstanceProvider<CardDao> provider0;
    public final InstanceProvider<ImageDownloadService> provider1;
    public final InstanceProvider<CardDataRepository> provider2;
    public final InstanceProvider<CardMapper> provider3;

    /**
     * Raw provider types let one class serve every layout; the argument order must match the
     * layout of the chosen viewModelType.
     */
    public ViewModelFactory(InstanceProvider provider0, InstanceProvider provider1, InstanceProvider provider2, InstanceProvider provider3, int viewModelType) {
        this.viewModelType = viewModelType;
        this.provider0 = provider0;
        this.provider1 = provider1;
        this.provider2 = provider2;
        this.provider3 = provider3;
    }

    @Override
    public ViewModel create(SavedStateHandle savedStateHandle) {
        // For example, type 2 gives an ExploreViewModel built from provider0 as a UserRepository,
        // provider1 as an ExploreRepository, provider2 as declared, and provider3 as a
        // CallaTraSource.
        switch (viewModelType) {
            case 0:
                return new CardDetailViewModel(
                        provider0.get(),
                        provider1.get(),
                        provider2.get(),
                        provider3.get(),
                        savedStateHandle);
            case 1:
                return new ExpansionsViewModel(
                        (ExpansionRepository) provider0.get(),
                        provider1.get(),
                        (DownloadStateSink) provider2.get(),
                        (UserPreferences) provider3.get(),
                        savedStateHandle);
            case 2:
                return new ExploreViewModel(
                        (UserRepository) provider0.get(),
                        (ExploreRepository) provider1.get(),
                        provider2.get(),
                        (CallaTraSource) provider3.get(),
                        savedStateHandle);
            case 3:
                return new CallaTraViewModel(
                        (CardDataRepository) provider0.get(),
                        (ExploreRepository) provider1.get(),
                        (CallaTraSource) provider2.get(),
                        (ImageDownloadService) provider3.get(),
                        savedStateHandle);
            // Reached by 4 and by every unlisted value, including negatives.
            default:
                return new SearchViewModel(
                        provider0.get(),
                        (CardDataRepository) provider1.get(),
                        (ImageDownloadService) provider2.get(),
                        provider3.get(),
                        savedStateHandle);
        }
    }
}
