/*
 * Opens a MasterCardPickerDialog whose argument bundle carries the current deck's cards and its
 * master card id, and shows it under the tag "MasterCardPickerDialog".
 */
package app.deckbuilder.ui

import android.view.View
import app.picker.BundleCardsWriter
import app.picker.MasterCardPickerDialog
import app.args.BundleBuilder
import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity
import deck.DeckCards

class OpenCardPickerClickListener(private val activity: DeckBuilderActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Without a state or a deck, no dialog is shown. masterCardId may still be null and is
        // passed on unchanged.
        val cards = activity.viewModel.currentState?.deck?.let { DeckCards.cardsOf(it) } ?: return
        val masterCardId = activity.viewModel.currentState?.deck?.masterCardId
        MasterCardPickerDialog().also { dialog ->
            dialog.arguments = BundleBuilder.build(
                BundleCardsWriter(cards, masterCardId)
            )
        }.also { dialog ->
            dialog.show(activity.supportFragmentManager, "MasterCardPickerDialog")
        }
    }
}
