package app.editor;

import android.view.View;

public final class ActionLongClickListener implements View.OnLongClickListener {
    public final ItemViewHolder.CardViewHolder viewHolder;
    public final EditorItem.VariationItem item;

    public ActionLongClickListener(ItemViewHolder.CardViewHolder cardViewHolder, EditorItem.VariationItem variationItem) {
        this.viewHolder = cardViewHolder;
        this.item = variationItem;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.viewHolder.onDecrementClicked.invoke(this.item.variation.cardId, 5);
        // Returning true consumes the long press, so the plain click does not remove another copy.
        return true;
    }
}
