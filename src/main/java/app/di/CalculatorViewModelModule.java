/*
 * Adds two creators to ViewModelModule's creator map. The calculator's view model is built on the
 * WelmelixUpdater, which CalculatorModule binds to the calculator repository. The controls' view
 * model is built on the user preferences.
 */
package app.di;

import androidx.lifecycle.ViewModel;

import com.fenbevex.app.arch.ui.features.calculator.WelmelixCalculatorViewModel;
import com.fenbevex.app.arch.ui.features.calculator.controls.CalculatorControlsViewModel;

import app.viewmodel.ViewModelCreator;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;
import welmelix.WelmelixUpdater;

/** The view models of the calculator tab, keyed by class name for ViewModelModule's factory. */
@Module
public abstract class CalculatorViewModelModule {

    @Provides
    @IntoMap
    @StringKey("com.fenbevex.app.arch.ui.features.calculator.WelmelixCalculatorViewModel")
    static ViewModelCreator<? extends ViewModel> welmelixCalculatorViewModel(WelmelixUpdater updater) {
        // Each call makes a new view model with the requesting owner's handle, over the updater
        // captured when this creator was provided.
        return handle -> new WelmelixCalculatorViewModel(updater, handle);
    }

    @Provides
    @IntoMap
    @StringKey("com.fenbevex.app.arch.ui.features.calculator.controls.CalculatorControlsViewModel")
    static ViewModelCreator<? extends ViewModel> calculatorControlsViewModel(UserPreferences preferences) {
        // The preferences are AppModule's singleton, so a setting written through them is seen by
        // every other holder of it.
        return handle -> new CalculatorControlsViewModel(preferences, handle);
    }
}
