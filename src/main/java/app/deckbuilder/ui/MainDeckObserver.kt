/*
 * Forwards each new list of main-deck builder items to the activity's adapter, replacing its main
 * list in full.
 */
package app.deckbuilder.ui

import androidx.lifecycle.Observer
import builder.BuilderItem
import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity

internal class MainDeckObserver(private val activity: DeckBuilderActivity) : Observer<List<BuilderItem>> {

    override fun onChanged(pages: List<BuilderItem>) {
        activity.adapter.main = pages
    }

}
