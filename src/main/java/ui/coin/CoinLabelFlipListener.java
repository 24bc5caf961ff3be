/*
 * Sits between a coin and its label view. It hides the label text when a flip starts and, on
 * landing, shows it with the heads or tails string. Each event is then passed to the label's own
 * listener, if one is set, so outside listeners still hear every flip.
 */
package ui.coin;

import android.view.View;
import android.widget.TextView;

import com.fenbevex.app.R;
import com.fenbevex.app.arch.ui.widgets.CoinLabelView;
import com.fenbevex.app.arch.ui.widgets.CoinView;

/** Hides the label while the coin is in the air and shows the result when it lands. */
public final class CoinLabelFlipListener implements CoinView.OnFlippedListener
{
    public final CoinLabelView label;

    public CoinLabelFlipListener(CoinLabelView label) {
        this.label = label;
    }

    @Override
    public void onFlipStart() {
        // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift mid
        // flip.
        label.label.setVisibility(View.INVISIBLE);
        // Forwarding comes after the update, so the chained listener sees the label already
        // hidden.
        CoinView.OnFlippedListener chained = label.getOnFlippedListener();
        if (chained != null) {
            chained.onFlipStart();
        }
    }

    @Override
    public void onFlipEnd(boolean isHeads) {
        label.label.setVisibility(View.VISIBLE);
        TextView text = label.label;
        // Picks the string from the landed side, for example true gives the heads resource.
        text.setText(label.getContext().getString(isHeads ? R.string.heads : R.string.tails));
        CoinView.OnFlippedListener chained = label.getOnFlippedListener();
        if (chained != null) {
            chained.onFlipEnd(isHeads);
        }
    }
}
