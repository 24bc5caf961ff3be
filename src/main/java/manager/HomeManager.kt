package manager

import app.main.HomeComponent
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

/** Keeps the component the home screen builds for itself, so that its tabs reach the same screen. */
@Singleton
class HomeManager @Inject constructor(
    val builderProvider: Provider<HomeComponent.Builder>,
) {
    var session: HomeComponent? = null
        private set

    fun setComponent(component: HomeComponent) {
        session = component
    }
}
