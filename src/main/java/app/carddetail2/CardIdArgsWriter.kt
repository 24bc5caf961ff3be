/*
 * Writes the arguments for opening the detail page by card id alone, so the fragment's card
 * property stays absent and it falls back to cardId for its page key and state.
 */
package app.carddetail2

import app.args.BundleBuilder as ArgsBuilder
import deck.format.DeckSection as DeckType
import deck.Deck

class CardIdArgsWriter(
    private val cardId: Long,
    private val deckType: DeckType,
    private val deck: Deck?
) : (ArgsBuilder) -> Unit {
    override fun invoke(builder: ArgsBuilder) {
        builder.bundle.putLong(
            "CardDetailFragment.CardId",
            cardId
        )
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
