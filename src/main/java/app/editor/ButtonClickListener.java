package app.editor;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final ItemViewHolder.CardViewHolder viewHolder;
    public final EditorItem.VariationItem item;

    public ButtonClickListener(ItemViewHolder.CardViewHolder cardViewHolder, EditorItem.VariationItem variationItem) {
        this.viewHolder = cardViewHolder;
        this.item = variationItem;
    }

    @Override
    public final void onClick(View view) {
        // A tap adds one copy of this variation's card. A long press adds ten.
        this.viewHolder.onIncrementClicked.invoke(this.item.variation.cardId, 1);
    }
}
