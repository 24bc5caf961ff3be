package core;

import com.fenbevex.app.DeckApp;

/** Implemented by the application's component and cast to in BaseApplication.onCreate. */
public interface DeckAppInjector {
    void inject(DeckApp deckApp);
}
