package jallaro

import androidx.lifecycle.Observer
import app.deck3.DeckEntry.Deck as PublicDeck

/**
 * Pushes each emitted deck list into the fragment's adapter through submitList, replacing the
 * displayed items.
 */
class ModeratorListObserver(private val fragment: DeckModeratorFragment) : Observer<List<PublicDeck>> {
    override fun onChanged(list: List<PublicDeck>) {
        fragment.adapter.submitList(list)
    }
}
