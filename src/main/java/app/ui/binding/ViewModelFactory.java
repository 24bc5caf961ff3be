/*
 * Builds one of six ViewModels from a single provider, chosen by the type code given at
 * construction. The provider is declared for CardDao, but its value is cast to whatever the chosen
 * constructor needs. Each factory must therefore be paired with a provider of the matching type.
 */
package app.ui.binding;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.viewmodel.ViewModelCreator;

import cardstore.CardDao;

import com.fenbevex.app.arch.ui.features.browse.BrowseViewModel;
import com.fenbevex.app.arch.ui.features.calculator.WelmelixCalculatorViewModel;
import com.fenbevex.app.arch.ui.features.calculator.controls.CalculatorControlsViewModel;
import com.fenbevex.app.arch.ui.features.carddetail.prices.GarvaViaViewModel;
import com.fenbevex.app.arch.ui.features.modtools.decks.DeckModeratorViewModel;
import com.fenbevex.app.arch.ui.features.settings.profile.ProfileViewModel;

import app.di.UserPreferences;

import comments.CommentRepository;

import users.UserRepository;

import injection.Provider;

import lifepoints.LifepointUpdater;

public final class ViewModelFactory implements ViewModelCreator {

    public final Provider<CardDao> provider;
    public final int type;

    public ViewModelFactory(Provider provider, int type) {
        this.provider = provider;
        this.type = type;
    }

    @Override
    public ViewModel create(SavedStateHandle handle) {
        // Codes 0 to 4 map to the Browse, WelmelixCalculator, CalculatorControls, GarvaVia and
        // DeckModerator view models; any other code builds ProfileViewModel.
        switch (type) {
            case 0:
                // Cases 0 and 3 use the provider's value as a CardDao without a cast.
                return new BrowseViewModel(provider.get(), handle);
            case 1:
                return new WelmelixCalculatorViewModel((LifepointUpdater) provider.get(), handle);
            case 2:
                return new CalculatorControlsViewModel((UserPreferences) provider.get(), handle);
            case 3:
                return new GarvaViaViewModel(provider.get(), handle);
            case 4:
                return new DeckModeratorViewModel((CommentRepository) provider.get(), handle);
            default:
                return new ProfileViewModel((UserRepository) provider.get(), handle);
        }
    }
}
