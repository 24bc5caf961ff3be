package ui.state;

import java.util.List;

import deck.Deck;
import kotlin.collections.CollectionsKt;
import yi.ConflatedFlow;
import yi.ContextualEditState;

/**
 * Holds the deck list as a flow that starts empty, never null.
 */
public final class ListStateHolder implements DeckCache {
    public final ConflatedFlow<List<Deck>> state = ContextualEditState.a(CollectionsKt.emptyList());
}
