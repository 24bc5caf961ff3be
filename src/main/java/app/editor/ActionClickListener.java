/*
 * Click handler that asks the bound card row to decrement the item's variation by one. It does
 * this through the holder's decrement callback.
 */
package app.editor;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final ItemViewHolder.CardViewHolder viewHolder;
    public final EditorItem.CollectionVariation item;

    public ActionClickListener(ItemViewHolder.CardViewHolder cardViewHolder, EditorItem.CollectionVariation variationItem) {
        this.viewHolder = cardViewHolder;
        this.item = variationItem;
    }

    @Override
    public final void onClick(View view) {
        // The callback is read from the holder at click time, so replacing it on the holder
        // affects later clicks.
        this.viewHolder.getOnDecrementClicked().invoke(this.item.getVariation().getVariation(), 1);
    }
}
