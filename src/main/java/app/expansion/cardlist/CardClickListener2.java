/*
 * Binds one list entry to its view holder so that a tap forwards the entry with code 1 to
 * onCardAction, which is separate from the holder's onAction callback.
 */
package app.expansion.cardlist;

import android.view.View;

public final class CardClickListener2 implements View.OnClickListener {
    public final CardListAdapter.ViewHolder holder;
    public final CardListItem.Entry item;

    public CardClickListener2(CardListAdapter.ViewHolder holder, CardListItem.Entry item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        this.holder.onCardAction.invoke(this.item, 1);
    }
}
