/*
 * Wraps decks for the adapter's list diffing. Rows are the same item when their ids match, and
 * unchanged only when both the deck and the offline flag match.
 */
package app.deck

import app.ui.adapter.DiffItem
import com.fenbevex.app.R

sealed class DeckItem : DiffItem {
  abstract fun getItemId(): Long

  override fun isSameItem(new: DiffItem): Boolean {
    return new is DeckItem && new.getItemId() == getItemId()
  }

  data class DeckRow(
      val deck: deck.Deck,
      val isOfflineAccount: Boolean
  ) : DeckItem() {
    override fun getItemId(): Long {
      // The deck id's hash, widened to Long, is the row id.
      return deck.id.hashCode().toLong()
    }

    fun getLayoutRes(): Int {
      return R.layout.item_deck_large
    }

    override fun isContentSame(new: DiffItem): Boolean {
      return new is DeckRow && new.deck == deck && new.isOfflineAccount == isOfflineAccount
    }
  }
}
