/*
 * Click listener bound to one stacked-card row. A click passes that row's card to the adapter's
 * onItemClick callback and ignores the view.
 */
package ui.actions;

import android.view.View;

import app.cards.StackedCard;

public final class ItemClickAction implements View.OnClickListener {
   public final ItemActions adapter;
   public final StackedCard item;

   public ItemClickAction(ItemActions adapter, StackedCard item) {
      this.adapter = adapter;
      this.item = item;
   }

   @Override
   public final void onClick(View view) {
      this.adapter.onItemClick.invoke(this.item.getCard());
   }
}
