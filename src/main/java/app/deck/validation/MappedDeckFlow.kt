/*
 * Delegates c to upstream with a MappedDeckCollector, so each deck is normalized before the given
 * collector receives it.
 */
package app.deck.validation

import deck.Deck
import yi.f_2
import yi.g_2

class MappedDeckFlow(
    val upstream: f_2<Deck>,
    val step: DeckRepositoryImpl.DeckByIdMapper,
) : f_2<Deck> {
    override suspend fun c(collector: g_2<Deck>) =
        upstream.c(
            MappedDeckCollector(collector, this, ),
        )
}
