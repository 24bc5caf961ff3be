package app.di;

import dagger.Binds;
import dagger.Module;
import welmelix.ControlsComponent;
import welmelix.WelmelixCalculatorRepository;
import welmelix.WelmelixUpdater;

/** The life-point calculator: its repository and the component its host builds for its controls. */
@Module(subcomponents = ControlsComponent.class)
public abstract class CalculatorModule {

    @Binds
    abstract WelmelixUpdater welmelixUpdater(WelmelixCalculatorRepository repository);
}
