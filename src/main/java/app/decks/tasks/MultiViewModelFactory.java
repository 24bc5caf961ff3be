/*
 * Creates one of three ViewModels from two providers, chosen by the type code fixed at
 * construction. Each create call calls get on both providers and passes the SavedStateHandle
 * through.
 */
package app.decks.tasks;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.data2.CardRepository;
import app.di.UserPreferences;
import app.network.ImageDownloadService;

import cardstore.CardDao;

import com.fenbevex.app.arch.ui.features.decks.DecksViewModel;
import com.fenbevex.app.arch.ui.features.expansions.cardeditor.ExpansionCardEditorViewModel;
import com.fenbevex.app.arch.ui.features.filter.FilterViewModel;

import app.viewmodel.ViewModelCreator;

import injection.Provider;

import settings.PreferenceStore;

/**
 * Multi-implementation view model factory
 */

public final class MultiViewModelFactory implements ViewModelCreator {

    public final Provider<UserPreferences> firstProvider;
    public final Provider<CardRepository> secondProvider;
    public final int type;

    public MultiViewModelFactory(Provider firstProvider, Provider secondProvider, int type) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.type = type;
    }

    @Override
    public ViewModel create(SavedStateHandle handle) {
        // Type 0 builds DecksViewModel and 1 builds ExpansionCardEditorViewModel; every other
        // value, negatives included, builds FilterViewModel.
        switch (type) {
            case 0:
                return new DecksViewModel(firstProvider.get(), secondProvider.get(), handle);
            case 1:
                // Provider values are cast to the types these constructors take, so a provider
                // that supplies anything else fails here with ClassCastException.
                return new ExpansionCardEditorViewModel((PreferenceStore) firstProvider.get(),
                        (ImageDownloadService) secondProvider.get(), handle);
            default:
                return new FilterViewModel((PreferenceStore) firstProvider.get(), (CardDao) secondProvider.get(),
                        handle);
        }
    }
}
