/*
 * Click handler that asks the bound card row to increment the item's variation by one. It does
 * this through the holder's increment callback.
 */
package app.editor;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final ItemViewHolder.CardViewHolder viewHolder;
    public final EditorItem.CollectionVariation item;

    public ButtonClickListener(ItemViewHolder.CardViewHolder cardViewHolder, EditorItem.CollectionVariation variationItem) {
        this.viewHolder = cardViewHolder;
        this.item = variationItem;
    }

    @Override
    public final void onClick(View view) {
        // The callback is fetched on each click, so it reflects whatever callback the holder
        // currently holds.
        this.viewHolder.getOnIncrementClicked().invoke(this.item.getVariation().getVariation(), 1);
    }
}
