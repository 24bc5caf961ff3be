/*
 * Forwards a long click to the holder's onItemLongClick callback with the captured item; the
 * unboxed Boolean it returns tells Android whether the event was consumed.
 */
package app.expansion;

import android.view.View;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final ExpansionViewHolder actions;
    public final ExpansionItem item;

    public ItemLongClickListener(ExpansionViewHolder expansionViewHolder, 
                               ExpansionItem item) {
        this.actions = expansionViewHolder;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View view) {
        return this.actions.onItemLongClick.invoke(this.item).booleanValue();
    }
}
