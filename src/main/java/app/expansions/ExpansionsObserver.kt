/*
 * Passes each new list of expansion items to the fragment's adapter, together with a
 * ScrollToTopRunnable built from this observer.
 */
package app.expansions

import androidx.lifecycle.Observer
import app.expansion.ExpansionItem

class ExpansionsObserver(
    @JvmField val fragment: ExpansionsFragment) : Observer<List<ExpansionItem>> {

    override fun onChanged(value: List<ExpansionItem>) {
        val expansions = value

        fragment.adapter.submitList(expansions, ScrollToTopRunnable(this))
    }
}
