/*
 * Click listener that sends its stacked item's card to the CardPickerAdapter's onCardClick
 * callback. The clicked view is not used, so each instance serves exactly one item.
 */
package ui.listeners;

import android.view.View;

import app.cards.StackedCard;

public final class ItemClickListener implements View.OnClickListener {
   public final CardPickerAdapter adapter;
   public final StackedCard item;

   public ItemClickListener(CardPickerAdapter adapter, StackedCard item) {
      this.adapter = adapter;
      this.item = item;
   }

   @Override
   public final void onClick(View view) {
      this.adapter.onCardClick.invoke(this.item.getCard());
   }
}
