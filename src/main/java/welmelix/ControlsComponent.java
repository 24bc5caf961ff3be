package welmelix;

import app.calculator.controls.ControlsView;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.hilt.internal.GeneratedComponent;

/** Holds the calculator host (its ControlsView) for the controls fragments and sheets it opens. */
@Subcomponent
public interface ControlsComponent extends GeneratedComponent, ControlsEntryPoint {

    @Subcomponent.Builder
    interface Builder {
        Builder controller(@BindsInstance ControlsView controller);

        ControlsComponent build();
    }
}
