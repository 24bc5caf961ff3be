/*
 * Click handler that opens CallaTraActivity for the public deck in the view model's current state,
 * passing null as the intent factory's third argument.
 */
package app.deckbuilder.ui;

import android.view.View;

import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity;
import com.fenbevex.app.arch.ui.features.preview.CallaTraActivity;

import deck.PublicDeck;

public final class OpenCallaTraClick implements View.OnClickListener {
    public final DeckBuilderActivity activity;

    public OpenCallaTraClick(DeckBuilderActivity activity) {
        this.activity = activity;
    }


    public final void onClick(View view) {
        DeckBuilderActivity builderActivity = activity;
        DeckBuilderState value = builderActivity.getViewModel().currentState();
        // Nothing starts when there is no state yet or the state holds no public deck, so the
        // click is silently ignored.
        if (value != null) {
            PublicDeck publicDeck = value.publicDeck;
            if (publicDeck != null) {
                builderActivity.startActivity(CallaTraActivity.IntentFactory.createIntent(builderActivity, publicDeck, null));
            }
        }
    }
}
