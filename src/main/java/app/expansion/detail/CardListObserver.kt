/*
 * Forwards each emitted list of counted expansion cards to the detail activity's adapter through
 * submitList, with no filtering or copying here.
 */
package app.expansion.detail

import androidx.lifecycle.Observer
import app.expansion.cardlist.CountedExpansionCard
import com.fenbevex.app.arch.ui.features.expansions.detail.ExpansionDetailActivity

class CardListObserver(private val activity: ExpansionDetailActivity) :
    Observer<List<CountedExpansionCard>> {

    override fun onChanged(it: List<CountedExpansionCard>) {
        activity.adapter.submitList(it)
    }
}
