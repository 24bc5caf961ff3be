/*
 * Delegates c to upstream, wrapping the given collector in a DeckListCollector so every deck list
 * is normalized before reaching it.
 */
package app.deck.validation

import deck.Deck
import yi.f_2
import yi.g_2

class DeckListFlow(
    val upstream: f_2<List<Deck>>,
    val step: DeckRepositoryImpl.ObserveDecksMapper,
) : f_2<List<Deck>> {
    override suspend fun c(collector: g_2<List<Deck>>) =
        upstream.c(
            DeckListCollector(collector, this, ),
        )
}
