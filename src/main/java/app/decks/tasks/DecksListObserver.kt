package app.decks.tasks

import androidx.lifecycle.Observer
import deck.Deck

/**
 * adapter must already be set, so this is registered only after onViewCreated creates it.
 */
internal class DecksListObserver(private val fragment: DecksFragment) :
    Observer<List<Deck>?> {
    override fun onChanged(list: List<Deck>?) {
        fragment.adapter.submitList(list)
    }
}
