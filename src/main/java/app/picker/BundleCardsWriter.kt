/*
 * Writes the picker's card list into a builder's bundle, plus the selected card id when one is
 * given, using the keys MasterCardPickerDialog reads back. A null id leaves that key unset.
 */
package app.picker

import app.args.BundleBuilder as ArgsBuilder
import app.cards.Card

class BundleCardsWriter(
    private val cards: List<Card>,
    private val cardId: Long?
) : (ArgsBuilder) -> Unit {

    override fun invoke(builder: ArgsBuilder) {
        builder.bundle.putParcelableArrayList(
            "MasterCardPickerDialog.Cards",
            ArrayList(cards)
        )
        cardId?.let { cardId ->
            builder.bundle.putLong(
                "MasterCardPickerDialog.Card.Id",
                cardId
            )
        }
    }

}
