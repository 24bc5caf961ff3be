/*
 * Submits each emitted list of detail items to the fragment's adapter, which must already be
 * assigned.
 */
package app.carddetail2

import androidx.lifecycle.Observer
import app.carddetail3.CardDetailItem as ListItem

class DeckListObserver<T>(private val fragment: CardDetailFragment) : Observer<T> {
    override fun onChanged(value: T) {
        fragment.adapter.submitList(value as List<ListItem>)
    }
}
