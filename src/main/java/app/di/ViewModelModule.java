/*
 * Turns the string-keyed creator map collected from the screen modules into the one
 * ViewModelProvider.Factory a screen receives, with SavedStateViewModelFactory as fallback.
 * Creators arrive as Providers, so building the map constructs none of them or their dependencies.
 * This module also registers the profile and moderation view models.
 */
package app.di;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.savedstate.SavedStateRegistryOwner;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import app.viewmodel.ProviderViewModelFactory;
import app.viewmodel.ViewModelCreator;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.Multibinds;
import dagger.multibindings.StringKey;
import app.user.UserRepository;
import com.fenbevex.app.arch.ui.features.settings.profile.ProfileViewModel;
import app.comment.CommentRepository;
import app.explore.ExploreRepository;
import com.fenbevex.app.arch.ui.features.modtools.comments.CommentModeratorViewModel;
import com.fenbevex.app.arch.ui.features.modtools.decks.DeckModeratorViewModel;

/**
 * The view models of the screens: each is created by the ViewModelCreator bound into the map
 * under its class name (@IntoMap @StringKey); the others by the default saved-state factory.
 */
@Module
public abstract class ViewModelModule {

    @Multibinds
    abstract Map<String, ViewModelCreator<? extends ViewModel>> viewModelCreators();

    @Provides
    static Set<ViewModelProvider.Factory> viewModelFactories(Application application, SavedStateRegistryOwner owner,
            @Nullable Bundle defaultArgs, Map<String, Provider<ViewModelCreator<? extends ViewModel>>> creators) {
        // Serves any class without a key in the map, using the same owner and arguments.
        ViewModelProvider.Factory fallback = new SavedStateViewModelFactory(application, owner, defaultArgs);
        // Returned as a one-element set, built anew on each request because the method is
        // unscoped.
        return Collections.singleton(new ProviderViewModelFactory(owner, defaultArgs, fallback, creators));
    }

    @Provides
    @IntoMap
    @StringKey("com.fenbevex.app.arch.ui.features.settings.profile.ProfileViewModel")
    static ViewModelCreator<? extends ViewModel> profileViewModel(UserRepository users) {
        return handle -> new ProfileViewModel(users, handle);
    }

    @Provides
    @IntoMap
    @StringKey("com.fenbevex.app.arch.ui.features.modtools.decks.DeckModeratorViewModel")
    static ViewModelCreator<? extends ViewModel> deckModeratorViewModel(CommentRepository moderation) {
        // Both moderation view models share the moderation repository singleton from
        // ExploreModule.
        return handle -> new DeckModeratorViewModel(moderation, handle);
    }

    @Provides
    @IntoMap
    @StringKey("com.fenbevex.app.arch.ui.features.modtools.comments.CommentModeratorViewModel")
    static ViewModelCreator<? extends ViewModel> commentModeratorViewModel(CommentRepository moderation, ExploreRepository explore) {
        return handle -> new CommentModeratorViewModel(moderation, explore, handle);
    }
}
