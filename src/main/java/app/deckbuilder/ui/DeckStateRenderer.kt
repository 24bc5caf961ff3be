/*
 * Renders the observed Deck into the builder activity's views each time the LiveData value
 * changes. It refreshes the options menu, syncs the collection-mode switch, fills the per-section
 * and total card counts, and shows the format label. A null deck leaves every view as it was.
 */
package app.deckbuilder.ui

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.google.android.material.switchmaterial.SwitchMaterial
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity
import com.fenbevex.app.arch.ui.widgets.CardCountView
import deck.Deck
import deck.DeckCards
import deck.format.CardFormat

internal class DeckStateRenderer(private val activity: DeckBuilderActivity) : Observer<Deck?> {

    override fun onChanged(deck: Deck?) {
        if (deck != null) {
            // Asks the activity to rebuild its options menu so the menu reflects the new deck.
            activity.invalidateOptionsMenu()

            activity.findViewById<SwitchMaterial>(R.id.switchCollectionMode).isChecked = deck.collectionMode
            val cardCountView = activity.findViewById<CardCountView>(R.id.cardCounts)
            cardCountView.apply {
                countMain.text = deck.main.size.toString()
                countExtra.text = deck.extra.size.toString()
                countSide.text = deck.side.size.toString()
                countTotal.visibility = View.VISIBLE
                // The total comes from DeckCardsHelper.allCards and is not computed by adding the
                // three section sizes shown above.
                countTotal.text = DeckCards.DeckCardsHelper.allCards(deck).size.toString()
            }

            val format = deck.format
            activity.findViewById<TextView>(R.id.deckFormat).apply {
                visibility = View.VISIBLE
                // The when is used as an expression over CardFormat with no else, so adding a
                // format constant stops compilation until a label is mapped here.
                setText(when (format) {
                    CardFormat.TCG -> R.string.format_tcg
                    CardFormat.OCG -> R.string.format_ocg
                    CardFormat.SPEED_DUEL -> R.string.format_speed_duel
                    CardFormat.GOAT -> R.string.format_goat
                    CardFormat.OCG_GOAT -> R.string.format_ocg_goat
                    CardFormat.HIGHLANDER -> R.string.format_highlander
                    CardFormat.UNRESTRICTED -> R.string.format_unrestricted
                })
            }
        }
    }

}
