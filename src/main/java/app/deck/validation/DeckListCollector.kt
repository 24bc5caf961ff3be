/*
 * Passes each received list to the wrapped collector after normalizing every deck through the
 * flow's validator.
 */
package app.deck.validation

import deck.Deck
import yi.g_2

class DeckListCollector(
    val collector: g_2<List<Deck>>,
    val flow: DeckListFlow,
) : g_2<List<Deck>> {
    override suspend fun b(value: List<Deck>) {
        collector.b(value.map {
            flow.step.repository.validator.normalize(it)
        })
    }
}
