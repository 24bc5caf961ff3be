/*
 * Reacts to an imported deck by opening the deck builder for its id, then dispatches
 * ImportedDeckOpened so the view model records that the builder was opened.
 */
package app.explore

import androidx.lifecycle.Observer
import app.ui.viewModel
import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity
import deck.Deck

class DeckBuilderNavigator(private val fragment: ExploreFragment) : Observer<Deck> {
    override fun onChanged(deck: Deck) {
        fragment.startActivity(
            DeckBuilderActivity.createIntent(
                fragment.requireContext(), deck.id
            ), null
        )
        fragment.viewModel.dispatch(ExploreAction.ImportedDeckOpened)
    }
}
