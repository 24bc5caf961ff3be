package welmelix

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

/**
 * Keeps the component the calculator host builds for itself, so that its child fragments and the
 * sheets it shows on the activity reach the same host.
 */
@Singleton
class WelmelixCalculatorManager @Inject constructor(
    val provider: Provider<ControlsComponent.Builder>,
) {
    var entryPointComponent: ControlsComponent? = null
}
