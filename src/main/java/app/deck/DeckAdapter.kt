/*
 * Shows deck rows in a recycler view, using the layout resource itself as the view type.
 * getItemViewType returns that layout, onCreateViewHolder inflates it and maps it back to a holder
 * that receives the shared DeckActions, and onBindViewHolder hands the row to that holder.
 */
package app.deck

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.ItemDiffCallback
import app.ui.adapter.EmptyViewAdapter
import com.fenbevex.app.R

class DeckAdapter(context: Context, private val actions: DeckActions) : EmptyViewAdapter<DeckItem, DeckItemHolder<DeckItem>>(ItemDiffCallback()) {
  private val inflater = LayoutInflater.from(context)

  override fun getItemId(position: Int): Long {
    // The stable id comes from the item; for a deck row it is the hash of the deck id.
    return currentList[position].getItemId()
  }

  override fun getItemViewType(position: Int): Int {
    return when (val item = currentList[position]) {
      is DeckItem.DeckRow -> R.layout.item_deck_large
    }
  }

  override fun onBindViewHolder(holder: DeckItemHolder<DeckItem>, position: Int) {
    holder.bind(currentList[position])
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeckItemHolder<DeckItem> {
    val view = inflater.inflate(viewType, parent, false)
    // The view type is the layout resource; map it back to the holder's layout type
    return when (DeckItemHolder.LayoutType.values().firstOrNull { it.layoutRes == viewType }) {
      DeckItemHolder.LayoutType.DECK -> DeckItemHolder.DeckCardHolder(view, actions)
      // A layout id with no matching LayoutType throws here rather than building the wrong holder.
      null -> throw EnumConstantNotPresentException(DeckItemHolder.LayoutType::class.java,
          viewType.toString())
    }
  }
}
