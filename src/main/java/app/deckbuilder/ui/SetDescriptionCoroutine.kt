/*
 * Sets a true tag on the description input, then dispatches a DescriptionChanged action with the
 * new text converted to a String.
 */
package app.deckbuilder.ui

import com.google.android.material.textfield.TextInputEditText
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity
import deck.format.Action

class SetDescriptionCoroutine(
    private val activity: DeckBuilderActivity
) {
    suspend fun run(newValue: CharSequence)  {
        // The tag is set before dispatchIntent is called.
        activity.findViewById<TextInputEditText>(R.id.inputDescription).setTag(true)
        activity.viewModel.dispatchIntent(
            Action.DescriptionChanged(newValue.toString())
        )
    }
}
