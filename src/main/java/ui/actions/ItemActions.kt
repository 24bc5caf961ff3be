package ui.actions

import androidx.recyclerview.widget.DiffUtil
import app.cards.Card
import app.cards.StackedCard
import app.ui.adapter.EmptyViewAdapter

/** The card list's adapter as its item listeners see it: what a tap and a long press on a card do. */
abstract class ItemActions(
    @JvmField val onItemClick: (Card) -> Unit,
    @JvmField val onItemLongClick: ((Card) -> Boolean)?,
    diffCallback: DiffUtil.ItemCallback<StackedCard>,
) : EmptyViewAdapter<StackedCard, CardListAdapter.Holder>(diffCallback)
