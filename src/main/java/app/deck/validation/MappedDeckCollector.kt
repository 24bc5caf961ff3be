/*
 * Normalizes each single deck it receives through the flow's validator before passing it to the
 * wrapped collector.
 */
package app.deck.validation

import deck.Deck
import yi.g_2

class MappedDeckCollector(
    val collector: g_2<Deck>,
    val flow: MappedDeckFlow,
) : g_2<Deck> {
    override suspend fun b(value: Deck) {
        collector.b(flow.step.repository.validator.normalize(value))
    }
}
