/*
 * Pushes each deck list emitted by the view model into the fragment's adapter.
 */
package app.decks.tasks

import androidx.lifecycle.Observer
import app.deck.DeckItem

internal class DecksListObserver(private val fragment: DecksFragment) :
    Observer<List<DeckItem>?> {
    override fun onChanged(list: List<DeckItem>?) {
        // A null list is passed to submitList as is.
        fragment.adapter.submitList(list)
    }
}
