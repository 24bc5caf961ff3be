/*
 * Click handler that toggles a deck's published state: it unpublishes a deck that has a public id
 * and publishes one that does not.
 */
package app.deckbuilder.ui;

import android.view.View;

import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity;

import deck.Deck;

public final class ToggleDeckListener implements View.OnClickListener {
    public final DeckBuilderActivity activity;

    public ToggleDeckListener(DeckBuilderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DeckBuilderActivity builderActivity = this.activity;

        DeckBuilderState value = builderActivity.getViewModel().currentState();
        if (value != null) {
            Deck deck = value.deck;
            if (deck != null) {
                // A deck with a public id is unpublished and the method returns, so the publish
                // branch below cannot also run on the same click.
                if (deck.hasPublicId()) {
                    builderActivity.getViewModel().unpublishDeck();
                    return;
                }
            }
        }

        // State is read again here; if it or its deck is null the click ends with no call, for
        // example before any deck is loaded.
        DeckBuilderState value2 = builderActivity.getViewModel().currentState();
        if (value2 != null) {
            Deck deck = value2.deck;
            if (deck != null) {
                if (!deck.hasPublicId()) {

                    builderActivity.getViewModel().publishDeck();
                    return;
                }
            }
        }
    }
}
