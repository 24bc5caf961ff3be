/*
 * Forwards a long press on one entry to the holder's onCardAction callback with code 10, and
 * returns true so the long press counts as handled.
 */
package app.expansion.cardlist;

import android.view.View;

public final class CardLongClickListener2 implements View.OnLongClickListener {
    public final CardListAdapter.ViewHolder holder;
    public final CardListItem.Entry item;

    public CardLongClickListener2(CardListAdapter.ViewHolder holder, CardListItem.Entry item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.holder.onCardAction.invoke(this.item, 10);
        return true;
    }
}
