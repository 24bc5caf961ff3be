/*
 * Click handler that, while the activity's multi-focus backdrop listener is not at rest, hides the
 * backdrop and moves focus to the foreground card; when it is at rest the click does nothing.
 */
package app.deckbuilder.ui;

import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.fenbevex.app.R;
import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity;

public final class FocusForegroundClick implements View.OnClickListener {
    public final DeckBuilderActivity activity;

    public FocusForegroundClick(DeckBuilderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DeckBuilderActivity builderActivity = activity;

        if (!builderActivity.getMultiFocusBackdropListener().isAtRest()) {
            builderActivity.getMultiFocusBackdropListener().hideBackdrop();
            ((MaterialCardView) builderActivity.findViewById(R.id.foreground)).requestFocus();
        }
    }
}
