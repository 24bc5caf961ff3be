/*
 * Works like the description setter but for the title: it tags the title input with true, then
 * dispatches NameChanged with the text as a String.
 */
package app.deckbuilder.ui

import android.widget.EditText
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity
import deck.format.Action

class SetTitleCoroutine(
    private val activity: DeckBuilderActivity
    ) {
    suspend fun run(newValue: CharSequence) {
        activity.findViewById<EditText>(R.id.inputTitle).setTag(true)
        activity.viewModel.dispatchIntent(
            Action.NameChanged(newValue.toString())
        )
    }
}
