/*
 * Long-press handler that asks the bound card row to decrement the item's variation by five, via
 * the holder's decrement callback.
 */
package app.editor;

import android.view.View;

public final class ActionLongClickListener implements View.OnLongClickListener {
    public final ItemViewHolder.CardViewHolder viewHolder;
    public final EditorItem.CollectionVariation item;

    public ActionLongClickListener(ItemViewHolder.CardViewHolder cardViewHolder, EditorItem.CollectionVariation variationItem) {
        this.viewHolder = cardViewHolder;
        this.item = variationItem;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.viewHolder.getOnDecrementClicked().invoke(this.item.getVariation().getVariation(), 5);
        // Returning true consumes the long press, so the view does not also treat it as an
        // ordinary click.
        return true;
    }
}
