package app.expansion.detail

import androidx.lifecycle.Observer
import builder.BuilderItem
import com.fenbevex.app.arch.ui.features.expansions.detail.ExpansionDetailActivity

class CardListObserver(private val activity: ExpansionDetailActivity) :
    Observer<List<BuilderItem>> {

    /**
     * Each emission replaces the whole list; the list adapter diffs it against the previous one.
     */
    override fun onChanged(it: List<BuilderItem>) {
        activity.adapter.submitList(it)
    }
}
