package app.deckbuilder.ui

import androidx.lifecycle.Observer
import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity

internal class MainDeckObserver(private val activity: DeckBuilderActivity) : Observer<List<Any>> {

    override fun onChanged(pages: List<Any>) {
        // Replaces the adapter's main pages wholesale on every emission.
        activity.adapter.mainPages = pages
    }

}
