/*
 * Opens the deck builder for each deck it observes, using the held CallaTraActivity to launch it.
 * It then tells that activity's view model that the imported deck was opened.
 */
package app.callatra;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity;
import com.fenbevex.app.arch.ui.features.preview.CallaTraActivity;

import deck.Deck;

public final class DeckBuilderNavigationObserver implements Observer {
    public final CallaTraActivity activity;

    public DeckBuilderNavigationObserver(CallaTraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object obj) {
        // The observed value must be a Deck, and only its id goes into the builder intent.
        Intent intent = DeckBuilderActivity.Companion.createIntent(this.activity, ((Deck) obj).getId());
        this.activity.startActivity(intent);
        CallaTraActivity.viewModelOf(this.activity).send(DeckAction.ImportedDeckOpened.INSTANCE);
    }
}
