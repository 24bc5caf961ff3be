/*
 * Turns a card detail state into the ordered list of items the detail screen shows. When a card is
 * present it adds a header, then stat and type rows, ban status, misc info, a collection total and
 * prices, each only if its data exists. The related-card carousels follow whether or not a card is
 * loaded. Each row gets a fixed Long constant and a string resource for its title.
 */
package app.carddetail.model

import app.carddetail2.CardDetailState
import app.carddetail3.CardDetailItem
import com.fenbevex.app.R
import com.fenbevex.model.Attribute
import com.fenbevex.model.BanStatus
import com.fenbevex.model.Race
import kotlin.Function1

/**
 * Used as a plain function: each invoke call builds a new list, so no state is kept between calls.
 */
class CardAttributeBuilder : Function1<CardDetailState, List<CardDetailItem>> {
    override fun invoke(state: CardDetailState): List<CardDetailItem> {
        val items = mutableListOf<CardDetailItem>()

        if (state.card != null) {
            val card = state.card
            items.add(CardDetailItem.DetailHeader(card))

            // STATS
            if (card.atk != null) {
                // The final argument is 2 when DEF is absent and 1 otherwise, and the DEF row
                // mirrors this. A card with both stats gets 1 and 1; a card with only ATK gets 2.
                items.add(
                    CardDetailItem.DetailRow.TextRow(
                        10L,
                        R.string.card_detail_attribute_atk_title,
                        card.atk.toString(),
                        if (card.defense == null) 2 else 1,
                    )
                )
            }

            if (card.defense != null) {
                items.add(
                    CardDetailItem.DetailRow.TextRow(
                        11L,
                        R.string.card_detail_attribute_def_title,
                        card.defense.toString(),
                        if (card.atk == null) 2 else 1,
                    )
                )
            }

            // Only UNKNOWN is filtered here, while attribute below skips both null and UNKNOWN.
            if (card.race != Race.UNKNOWN) {
                items.add(CardDetailItem.DetailRow.RaceRow(13L, card.race))
            }

            // A null attribute and an UNKNOWN attribute both produce no row.
            if (card.attribute != null) {
                if (card.attribute != Attribute.UNKNOWN) {
                    items.add(CardDetailItem.DetailRow.AttributeRow(14L, card.attribute))
                }
            }

            if (card.archetype != null) {
                items.add(
                    CardDetailItem.DetailRow.TextRow(
                        16L,
                        R.string.card_detail_attribute_archetype_title,
                        card.archetype
                    )
                )
            }

            if (card.linkval != null) {
                items.add(
                    CardDetailItem.DetailRow.TextRow(
                        18L,
                        R.string.card_detail_attribute_link_title,
                        card.linkval.toString()
                    )
                )
            }

            if (card.linkMarkers.isNotEmpty()) {
                items.add(CardDetailItem.DetailRow.LinkArrowsRow(19L, card.linkMarkers))
            }

            // BAN STATUS
            val banList = card.banList

            // A status of BanStatus.NONE adds no row; any other status shows the first entry of
            // its keys.
            if (banList != null) {
                if (banList.tcgStatus != BanStatus.NONE) {
                    items.add(
                        CardDetailItem.DetailRow.TextRow(
                            20L,
                            R.string.card_detail_attribute_banstatus_tcg,
                            banList.tcgStatus.keys.first()
                        )
                    )
                }

                if (banList.ocgStatus != BanStatus.NONE) {
                    items.add(
                        CardDetailItem.DetailRow.TextRow(
                            21L,
                            R.string.card_detail_attribute_banstatus_ocg,
                            banList.ocgStatus.keys.first()
                        )
                    )
                }
            }

            val misc = card.miscInfo

            if (misc != null) {
                if (misc.views != null) {
                    items.add(
                        CardDetailItem.DetailRow.TextRow(
                            22L,
                            R.string.card_detail_attribute_views_title,
                            misc.views.toString()
                        )
                    )
                }

                // Formats are joined with comma and space, so ["TCG","OCG"] becomes "TCG, OCG".
                // This row passes 4 as its final argument, where the other text rows pass 1, 2 or
                // nothing.
                if (misc.formats != null) {
                    items.add(
                        CardDetailItem.DetailRow.TextRow(
                            23L,
                            R.string.card_detail_attribute_formats_title,
                            misc.formats.joinToString(", "),
                            4,
                        )
                    )
                }
            }

            // Sums owned copies over each expansion code of the card, and a code missing from the
            // collection counts as 0. For example, codes A (total 2) and B (absent) give 2. A code
            // listed twice is counted twice.
            if (state.collection != null) {
                val collectedCount = card.expansions
                    .map { expansion ->
                        state.collection!!.counts[expansion.code]?.totalCount() ?: 0
                    }
                    .sum()

                // Added even when the total is 0, as long as a collection is loaded.
                items.add(CardDetailItem.CollectionCount(collectedCount))
            }

            if (card.prices != null) {
                items.add(CardDetailItem.Marketplace(card.prices))
            }
        }

        // These carousels sit outside the card check. Each passes a getter that pulls an image
        // string from its element type: url for artwork, img for similar cards, and the primary
        // image url for counter cards.
        if (state.alternateArtwork.isNotEmpty()) {
            items.add(
                CardDetailItem.RelatedCards(
                    200L,
                    R.string.card_detail_attribute_alt_artwork,
                    state.alternateArtwork,
                    ImageUrlGetter
                )
            )
        }

        if (state.similarCards.isNotEmpty()) {
            items.add(
                CardDetailItem.RelatedCards(
                    201L,
                    R.string.card_detail_attribute_similar_cards_title,
                    state.similarCards,
                    SimilarCardIdGetter
                )
            )
        }

        if (state.counterCards.isNotEmpty()) {
            items.add(
                CardDetailItem.RelatedCards(
                    202L,
                    R.string.card_detail_attribute_counter_cards_title,
                    state.counterCards,
                    CardNameGetter
                )
            )
        }

        return items
    }
}
