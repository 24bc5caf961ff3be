/*
 * Receives an Integer position and stores it in the hosting card detail activity's count map,
 * keyed by the shown card's id. It then asks the activity to update its counts.
 */
package app.carddetail2;

import androidx.lifecycle.Observer;

import com.fenbevex.app.arch.ui.features.carddetail.CardDetailActivity;

public final class PositionObserver implements Observer {
    public final CardDetailFragment owner;

    public PositionObserver(CardDetailFragment owner) {
        this.owner = owner;
    }

    // Stores the reported position for the shown card in the hosting activity.
    @Override
    public void onChanged(Object o) {
        Integer position = (Integer) o;
        // Null values and hosts that are not a CardDetailActivity are ignored.
        if (position != null) {
            var activity = owner.getActivity();
            var detailActivity = activity instanceof CardDetailActivity
                    ? (CardDetailActivity) activity
                    : null;
            if (detailActivity != null) {
                var card = owner.getCard();
                // Falls back to the fragment's own card id when no card object is loaded.
                var id = card != null ? card.getCardId() : owner.getCardId();
                detailActivity.getCardCounts().put(id, position);
                detailActivity.updateCounts();
            }
        }
    }
}
