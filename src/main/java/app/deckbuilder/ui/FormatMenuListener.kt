/*
 * Handles clicks in the format popup menu by mapping each menu item id to a CardFormat and passing
 * it to the activity's view model through setFormat. Returning true marks the click as consumed.
 * Any other id returns false, so the popup's default handling can take over.
 */
package app.deckbuilder.ui

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity
import deck.format.CardFormat

internal class FormatMenuListener(private val activity: DeckBuilderActivity) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // These branches must stay in step with the format menu's item ids. They cover the same
        // seven CardFormat constants that DeckStateRenderer maps to labels.
        return when (item.itemId) {
            R.id.formatTcg -> {
                activity.viewModel.setFormat(CardFormat.TCG)
                true
            }
            R.id.formatOcg -> {
                activity.viewModel.setFormat(CardFormat.OCG)
                true
            }
            R.id.formatSpeedDuel -> {
                activity.viewModel.setFormat(CardFormat.SPEED_DUEL)
                true
            }
            R.id.formatGoat -> {
                activity.viewModel.setFormat(CardFormat.GOAT)
                true
            }
            R.id.formatOcgGoat -> {
                activity.viewModel.setFormat(CardFormat.OCG_GOAT)
                true
            }
            R.id.formatHighlander -> {
                activity.viewModel.setFormat(CardFormat.HIGHLANDER)
                true
            }
            R.id.formatUnrestricted -> {
                activity.viewModel.setFormat(CardFormat.UNRESTRICTED)
                true
            }
            else -> {
                // Ids outside the format menu are not handled here, and the view model is left
                // untouched.
                false
            }
        }
    }

}
