/*
 * Supplies a ViewPager2 with one CardDetailFragment per page, built from either a full Card or a
 * card id, and each page carries the same deck and deck section.
 */
package app.carddetail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.args.buildBundle
import app.carddetail2.CardArgsWriter
import app.carddetail2.CardDetailFragment
import app.carddetail2.CardIdArgsWriter
import app.cards.Card
import deck.Deck
import deck.format.DeckSection

class CardPagerAdapter(
    fragmentActivity: FragmentActivity,
    val cards: List<Card>?,
    val cardIds: LongArray?,
    val deckType: DeckSection,
    val deck: Deck?
) :
    FragmentStateAdapter(fragmentActivity) {
    /**
     * Cards win when both are given; with neither, the pager has no pages.
     */
    override fun getItemCount(): Int {
        // If cards aren't null, prefer cards
        return cards?.size ?: cardIds?.size ?: 0
    }

    override fun createFragment(position: Int): Fragment {
        return if (cards != null) {
            val card = cards[position]
            CardDetailFragment().apply {
                arguments = buildBundle(CardArgsWriter(card, deckType, deck))
            }

        } else {
            // This runs only when cards is null, and getItemCount then counts cardIds, so any
            // requested position implies cardIds is non-null.
            val cardId = cardIds!![position]
            CardDetailFragment().apply {
                arguments = buildBundle(CardIdArgsWriter(cardId, deckType, deck))
            }
        }
    }

}
