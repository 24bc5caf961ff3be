package app.home

import javax.inject.Inject

/**
 * Raises the home app bar as a tab's list scrolls under it. While pinned (a pane over the list),
 * scrolling and resets leave the bar as it is.
 */
class AppBarElevationController @Inject constructor(private val view: HomeView) {
    private var pinned = false

    fun setPinned(pinned: Boolean) {
        this.pinned = pinned
    }

    fun setElevation(elevation: Float) {
        if (!pinned) view.onSetToolbarElevation(elevation)
    }

    /** Back to the elevation that scrolling gave. */
    fun elevate() = view.restoreToolbarElevation()

    /** Flat, as a list at its top. */
    fun reset() {
        if (!pinned) view.flattenToolbar()
    }
}
