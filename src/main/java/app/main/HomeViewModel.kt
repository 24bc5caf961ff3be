package app.main

import app.home.AppBarElevationController

/** What the home screen's component hands to its tabs. */
interface HomeViewModel {
    fun appBarElevationController(): AppBarElevationController
}
