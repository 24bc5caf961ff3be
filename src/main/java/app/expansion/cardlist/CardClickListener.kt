/*
 * Forwards a click on a card view to the adapter's click callback with the bound item.
 */
package app.expansion.cardlist

import android.view.View

class CardClickListener(
    private val adapter: ExpansionCardAdapter,
    private val item: CountedExpansionCard,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        adapter.onCardClickListener(item)
    }
}
