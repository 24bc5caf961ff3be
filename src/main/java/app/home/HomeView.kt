package app.home

/** The home screen as its tabs' controllers drive it: the app bar's elevation and the navigation. */
interface HomeView {
    fun restoreToolbarElevation()

    fun flattenToolbar()

    fun onSetToolbarElevation(elevation: Float)

    fun setNavigationEnabled(enabled: Boolean)
}
