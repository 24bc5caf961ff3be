/*
 * Click handler that dispatches Action.CardRemoved to the view model, carrying the card and deck
 * type held by the current state's context selection.
 */
package app.deckbuilder.ui;

import android.view.View;

import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity;
import com.fenbevex.app.arch.ui.features.builder.DeckBuilderViewModel;

import deck.format.Action;

public final class SelectionClick implements View.OnClickListener {
    public final DeckBuilderActivity activity;

    public SelectionClick(DeckBuilderActivity activity) {
        this.activity = activity;
    }


    public final void onClick(View view) {
        DeckBuilderActivity builderActivity = activity;
    DeckBuilderViewModel viewModel = builderActivity.getViewModel();
    DeckBuilderState value = viewModel.currentState();
    // With no state or no context selection, nothing is dispatched and the click has no effect.
    if (value != null) {
        ContextSelection cardContext = value.contextSelection;
        if (cardContext != null) {
            viewModel.dispatchIntent(new Action.CardRemoved(cardContext.getCard(), cardContext.getDeckType()));
        }
    }
}
}
