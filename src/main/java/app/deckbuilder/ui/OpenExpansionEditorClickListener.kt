/*
 * Opens the expansion card editor for the card in the current context selection, passing the
 * card's name as an extra.
 */
package app.deckbuilder.ui

import android.content.Intent
import android.view.View
import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity
import com.fenbevex.app.arch.ui.features.expansions.cardeditor.ExpansionCardEditorActivity

class OpenExpansionEditorClickListener(private val activity: DeckBuilderActivity)
    : View.OnClickListener {
    override fun onClick(view: View?) {
        // If the state, selection, card or name is null, the click does nothing.
        activity.viewModel.currentState()?.contextSelection?.card?.cardName?.let { cardName ->
            activity.startActivity(Intent(activity, ExpansionCardEditorActivity::class.java).apply {
                putExtra("ExpansionCardEditorActivity.CardName", cardName)
            })
        }
    }
}
