/*
 * Long-press handler that asks the bound card row to increment the item's variation by ten, via
 * the holder's increment callback.
 */
package app.editor;

import android.view.View;

public final class ButtonLongClickListener implements View.OnLongClickListener {
    public final ItemViewHolder.CardViewHolder viewHolder;
    public final EditorItem.CollectionVariation item;

    public ButtonLongClickListener(ItemViewHolder.CardViewHolder cardViewHolder, EditorItem.CollectionVariation variationItem) {
        this.viewHolder = cardViewHolder;
        this.item = variationItem;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.viewHolder.getOnIncrementClicked().invoke(this.item.getVariation().getVariation(), 10);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
