/*
 * Implements DeckCache with a single mutable state flow of decks, starting from an empty list.
 */
package ui.state;

import java.util.List;

import deck.Deck;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ListStateHolder implements DeckCache {
    public final MutableStateFlow<List<Deck>> state = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
}
