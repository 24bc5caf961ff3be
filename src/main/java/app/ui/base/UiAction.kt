package app.ui.base

/**
 * A change to a screen's state, reduced into the next state by its view model.
 */
interface UiAction
