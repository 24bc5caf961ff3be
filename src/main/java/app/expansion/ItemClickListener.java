/*
 * Forwards a click to the holder's onItemClick callback and passes the expansion that is read from
 * the captured item when the click happens.
 */
package app.expansion;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final ExpansionViewHolder actions;
    public final ExpansionItem item;

    public ItemClickListener(ExpansionViewHolder expansionViewHolder, 
                            ExpansionItem item) {
        this.actions = expansionViewHolder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        this.actions.onItemClick.invoke(this.item.getExpansion());
    }
}
