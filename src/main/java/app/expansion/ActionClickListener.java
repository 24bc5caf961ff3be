/*
 * Forwards a click to the holder's onLeadingClick callback and passes the whole item captured at
 * construction; the clicked view itself is ignored.
 */
package app.expansion;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final ExpansionViewHolder actions;
    public final ExpansionItem item;

    public ActionClickListener(ExpansionViewHolder expansionViewHolder,
                          ExpansionItem item) {
        this.actions = expansionViewHolder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        this.actions.onLeadingClick.invoke(this.item);
    }
}
