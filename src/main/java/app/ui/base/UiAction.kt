package app.ui.base

/**
 * An action that a view model's reducer folds into its state.
 */
interface UiAction
