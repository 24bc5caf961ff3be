package app.expansions

import androidx.lifecycle.Observer
import model.Expansion as Expansion2

class ExpansionsObserver(
    private val fragment: ExpansionsFragment) : Observer<List<Expansion2>> {

    override fun onChanged(value: List<Expansion2>) {
        val expansions = value

        fragment.adapter.submitList(expansions, ScrollToTopRunnable(this))
    }
}
