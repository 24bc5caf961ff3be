/*
 * Writes the arguments CardDetailFragment reads back: the card as a parcelable, the deck type by
 * enum name and the deck only when one is given.
 */
package app.carddetail2

import app.args.BundleBuilder as ArgsBuilder
import app.cards.Card
import deck.format.DeckSection as DeckType
import deck.Deck

class CardArgsWriter(private val card: Card, private val deckType: DeckType, private val deck: Deck?) : (ArgsBuilder) -> Unit {
    override fun invoke(builder: ArgsBuilder) {
        builder.bundle.putParcelable(
            "CardDetailFragment.Card",
            card
        )
        // Stored by name so that DeckTypeArgReader can restore it with valueOf.
        builder.bundle.putString(
            "CardDetailFragment.Deck.Type",
            deckType.name
        )

        deck?.let {
            builder.bundle.putParcelable(
                "CardDetailFragment.Deck",
                it
            )
        }
    }
}
