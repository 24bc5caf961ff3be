/*
 * Binds one list entry to its view holder so that a tap on the view forwards the entry and action
 * code 1 to the holder's onAction callback.
 */
package app.expansion.cardlist;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final CardListAdapter.ViewHolder holder;
    public final CardListItem.Entry item;

    public ActionClickListener(CardListAdapter.ViewHolder holder, CardListItem.Entry item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        this.holder.onAction.invoke(this.item, 1);
    }
}
