/*
 * Forwards each emitted list of explore items to the fragment's adapter for display.
 */
package app.explore

import androidx.lifecycle.Observer
import explore.adapter.ExploreItem as DeckBase

class DecksObserver(private val fragment: ExploreFragment) : Observer<List<DeckBase>> {

    override fun onChanged(decks: List<DeckBase>) {
        fragment.adapter.submitList(decks)
    }
}
