/*
 * Declares the single injection entry point that DeckBuilderBaseActivity casts its generated
 * component to before calling super.onCreate.
 */
package app.deckbuilder.ui;

import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity;

public interface DeckBuilderInjector {
    void inject(DeckBuilderActivity activity);
}
