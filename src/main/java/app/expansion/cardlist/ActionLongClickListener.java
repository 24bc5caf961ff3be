/*
 * Forwards a long press on one entry to the holder's onAction callback with action code 5, and
 * returns true to mark the long press as handled.
 */
package app.expansion.cardlist;

import android.view.View;

public final class ActionLongClickListener implements View.OnLongClickListener {
    public final CardListAdapter.ViewHolder holder;
    public final CardListItem.Entry item;

    public ActionLongClickListener(CardListAdapter.ViewHolder holder, CardListItem.Entry item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.holder.onAction.invoke(this.item, 5);
        return true;
    }
}
