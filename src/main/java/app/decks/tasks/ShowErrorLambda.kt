/*
 * Shows each error message string from the view model as a toast.
 */
package app.decks.tasks

import app.toast.ToastHelper

internal class ShowErrorLambda(private val fragment: DecksFragment) :
    Function1<String, Unit> {
    override fun invoke(it: String) {
        ToastHelper.showToast(fragment, it)
    }
}
