/*
 * Click handler that sends the current context selection, as a Kotlin Pair of card and deck type
 * built by TuplesKt.to, into the view model's actions.
 */
package app.deckbuilder.ui;

import android.view.View;

import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity;
import com.fenbevex.app.arch.ui.features.builder.DeckBuilderViewModel;

import kotlin.TuplesKt;

public final class ShareDeckClick implements View.OnClickListener {
    public final DeckBuilderActivity activity;

    public ShareDeckClick(DeckBuilderActivity activity) {
        this.activity = activity;
    }



    public final void onClick(View view) {
        DeckBuilderActivity builderActivity = activity;
        DeckBuilderViewModel viewModel = builderActivity.getViewModel();
        DeckBuilderState value = viewModel.currentState();
        // The pair is offered only when both the state and its context selection are non-null;
        // otherwise the click does nothing.
        if (value != null) {
            ContextSelection contextSelection = value.contextSelection;
            if (contextSelection != null) {

                // Offers the selected card paired with its deck type to viewModel's actions.
                viewModel.getActions().offer(TuplesKt.to(contextSelection.getCard(), contextSelection.getDeckType()));
            }
        }
    }
}
