package app.editor;

import android.view.View;

public final class ButtonLongClickListener implements View.OnLongClickListener {
    public final ItemViewHolder.CardViewHolder viewHolder;
    public final EditorItem.VariationItem item;

    public ButtonLongClickListener(ItemViewHolder.CardViewHolder cardViewHolder, EditorItem.VariationItem variationItem) {
        this.viewHolder = cardViewHolder;
        this.item = variationItem;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.viewHolder.onIncrementClicked.invoke(this.item.variation.cardId, 10);
        // Returning true consumes the long press, so the ordinary click listener does not add one
        // more.
        return true;
    }
}
