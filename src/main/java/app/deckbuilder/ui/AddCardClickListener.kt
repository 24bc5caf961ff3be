/*
 * Records an add-card analytics event, then opens card search for the deck section of the pager's
 * current page. The deck id, that section and the deck's collection mode go to the search screen
 * as intent extras.
 */
package app.deckbuilder.ui

import android.content.Intent
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity
import com.fenbevex.app.arch.ui.features.search.SearchActivity
import deck.format.DeckSection
import app.events.ViewEvent
import app.events.Analytics

class AddCardClickListener(private val activity: DeckBuilderActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Page 0 maps to main, 1 to extra and any other index to side, the same order
        // TabTitleConfigurator uses for titles.
        val deckType = when (activity.findViewById<ViewPager2>(R.id.cardsPager).currentItem) {
            0 -> DeckSection.MAIN
            1 -> DeckSection.EXTRA
            else -> DeckSection.SIDE
        }
        Analytics.track(ViewEvent.CardEvents.Action("add_card", deckType.name))
        // With no current state or no deck, collection mode falls back to false.
        val collectionMode = activity.viewModel.currentState()?.deck?.collectionMode ?: false
        activity.startActivity(Intent(activity, SearchActivity::class.java).apply {
            putExtra("SearchActivity.DeckId", activity.deckId)
            putExtra("SearchActivity.DeckType", deckType.name)
            putExtra("SearchActivity.CollectionMode", collectionMode)
        })
    }
}
