/*
 * Checks a deck for too many copies of any card and adds a blocking error for each card name over
 * its limit. DeckLegality chooses a copy-limit rule by format: one copy for Highlander and three
 * for any other format. That rule groups cards by display name and reads the first copy's ban
 * status for the deck's format. When that status is set and not NONE, its count replaces the
 * rule's limit.
 */
package deck.validation

import app.cards.Card
import app.share.addErrorResource
import app.share.buildErrors
import com.fenbevex.app.R
import com.fenbevex.model.BanStatus
import deck.Deck
import deck.format.CardFormat
import deck.format.ValidationError

object DeckLegality : DeckRule {
    override fun validate(deck: Deck): List<ValidationError> {
        return when (deck.format) {
            CardFormat.HIGHLANDER -> CopyLimitRule.SingleCopyLimit.validate(deck)

            else -> CopyLimitRule.DefaultCopyLimit.validate(deck)
        }
    }

    sealed class CopyLimitRule(
        private val copyLimit: Int,
    ) : DeckRule {
        override fun validate(deck: Deck): List<ValidationError> {
            return buildErrors {
                fun validateCopies(cards: List<Card>) {
                    cards
                        .groupCards()
                        .filterValues(List<Card>::isNotEmpty)
                        .forEach { (cardName, copies) ->
                            val banList = copies.firstOrNull()?.banList
                            // Cards without a ban status for the deck's format fall back to the rule's limit
                            val allowedCopies = banList?.let { banList ->
                                val status = when (deck.format) {
                                    // GOAT and OCG GOAT both read the GOAT status. Highlander and
                                    // other unlisted formats get no status, so they keep the
                                    // rule's limit.
                                    CardFormat.GOAT -> banList.goatStatus
                                    CardFormat.OCG_GOAT -> banList.goatStatus
                                    CardFormat.OCG -> banList.ocgStatus
                                    CardFormat.TCG -> banList.tcgStatus
                                    else -> null
                                }

                                when {
                                    status == null || status == BanStatus.NONE -> copyLimit
                                    else                                       -> status.count
                                }
                            } ?: copyLimit

                            // For example, four copies under the default limit of 3 gives 4 > 3,
                            // so an error is added, while exactly 3 copies passes.
                            if (copies.size > allowedCopies) {
                                // A limit of zero marks the card as banned, so the banned message,
                                // which has no count, is used.
                                if (allowedCopies > 0) {
                                    addErrorResource(
                                        isBlocking = true,
                                        resId = R.string.error_copies_validation,
                                        allowedCopies.toString(),
                                        cardName,
                                    )
                                } else {
                                    addErrorResource(
                                        isBlocking = true,
                                        resId = R.string.error_copies_validation_banned,
                                        cardName,
                                    )
                                }
                            }
                        }
                }

                // Main and side share one count, so two copies in each make four and break the
                // default limit of 3.
                validateCopies(deck.main + deck.side)
                // Extra deck copies are counted on their own and are never added to main or side
                // counts.
                validateCopies(deck.extra)
            }
        }

        /**
         * The linked map keeps names in first-seen order, so errors follow the order of the cards
         * in the list.
         */
        private fun List<Card>.groupCards(): Map<String, List<Card>> {
            return fold(linkedMapOf<String, List<Card>>()) { acc, card ->
                acc[card.displayName] = acc[card.displayName].orEmpty() + card
                acc
            }
        }

        object DefaultCopyLimit : CopyLimitRule(3)
        object SingleCopyLimit : CopyLimitRule(1)
    }
}
