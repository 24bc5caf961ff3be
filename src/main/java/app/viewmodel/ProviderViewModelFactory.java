/*
 * Saved-state view model factory. It looks up a creator provider by the fully qualified name of
 * the requested class and builds the model from the SavedStateHandle. Classes without an entry go
 * to the fallback factory handle, which receives no saved state.
 */
package app.viewmodel;

import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.savedstate.SavedStateRegistryOwner;

import java.util.Map;

public final class ProviderViewModelFactory extends AbstractSavedStateViewModelFactory {

    /**
     * Keys must be Class.getName() strings, and each creator must build an instance of the class
     * it is keyed by.
     */
    public final Map<String, javax.inject.Provider<ViewModelCreator<? extends ViewModel>>> providers;
    public final ViewModelProvider.Factory handle;

    public ProviderViewModelFactory(SavedStateRegistryOwner owner, Bundle defaultArgs, ViewModelProvider.Factory handle,
            Map<String, javax.inject.Provider<ViewModelCreator<? extends ViewModel>>> providers) {
        super(owner, defaultArgs);
        this.handle = handle;
        this.providers = providers;
    }

    /** A view model with a creator keyed by its class name gets it; any other goes to handle. */
    @Override
    protected <T extends ViewModel> T create(String key, Class<T> modelClass, SavedStateHandle savedStateHandle) {
        javax.inject.Provider<ViewModelCreator<? extends ViewModel>> provider = providers.get(modelClass.getName());
        // provider.get() runs on each creation, and a creator that returns the wrong type makes
        // modelClass.cast throw ClassCastException.
        return provider != null ? modelClass.cast(provider.get().create(savedStateHandle)) : handle.create(modelClass);
    }
}
