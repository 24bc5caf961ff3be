/*
 * Long-click listener for one stacked card. It passes the card to onItemLongClick and returns the
 * callback's Boolean, which tells Android whether the long click was consumed.
 */
package ui.actions;

import android.view.View;

import app.cards.StackedCard;

public final class ItemLongClickListener implements View.OnLongClickListener {
   public final ItemActions adapter;
   public final StackedCard item;

   public ItemLongClickListener(ItemActions adapter, StackedCard item) {
      this.adapter = adapter;
      this.item = item;
   }

   @Override
   public final boolean onLongClick(View view) {
      return this.adapter.onItemLongClick.invoke(this.item.getCard()).booleanValue();
   }
}
