/*
 * Feeds a variation's code, rarity and edition label, in that order, into a Hasher through its
 * unary plus.
 */
package app.expansion.cardlist

import app.expansion.cardlist.CountedExpansionCard.CountedVariation
import app.share.Hasher

class VariationBinder(
    private val variation: CountedVariation,
) : (Hasher) -> Unit {

    override fun invoke(hasher: Hasher) {
        with(hasher) {
            +variation.variation.code
            +variation.variation.rarity
            +variation.variation.editionLabel
        }
    }
}
