package app.ui.base

/**
 * What a screen shows; its view model keeps one and saves it across process death.
 */
interface UiState
