package app.deckbuilder.ui

import androidx.lifecycle.Observer
import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity

internal class SideDeckObserver(private val activity: DeckBuilderActivity) : Observer<List<Any>> {

    override fun onChanged(pages: List<Any>) {
        // Replaces the adapter's side pages wholesale on every emission.
        activity.adapter.sidePages = pages
    }

}
