/*
 * Forwards a long click to the adapter's callback with the bound item and returns its result as
 * the consumed flag.
 */
package app.expansion.cardlist

import android.view.View

class CardLongClickListener(
    private val adapter: ExpansionCardAdapter,
    private val item: CountedExpansionCard,
) : View.OnLongClickListener {

    override fun onLongClick(view: View?): Boolean {
        return adapter.onCardLongClickListener(item)
    }
}
