/*
 * Renders a Deck as Markdown when invoked with a MarkdownBuilder: a level-1 heading with the deck
 * name, then a main-deck table with monster, spell and trap columns, and one-column tables for the
 * extra and side decks. Each cell shows a stack of same-name cards from CardPartitions as "Nx
 * name", with stacks in descending count order.
 */
package app.deck2

import app.share.MarkdownBuilder
import deck.Deck

/**
 * A helper class that generates Markdown out of a [Deck]
 */
class DeckPrinter(private val deck: Deck) : (MarkdownBuilder) -> Unit {
  override fun invoke(builder: MarkdownBuilder) {
    with(deck) {
      builder.addHeading(1, name)

      builder.addSubheading("MAIN DECK (${main.size})")
      builder.addTable(arrayOf(
          "Monster Cards(${CardPartitions.Companion.monsterCards(this.main).size})",
          "Spell Cards(${CardPartitions.Companion.spellCards(this.main).size})",
          "Trap Cards(${CardPartitions.Companion.trapCards(this.main).size})")
      ) {

        // Qualified with this@with so the deck's main list is read explicitly inside the table
        // block.
        val main = this@with.main
        val monsterCards = CardPartitions.Companion.stackedAndSorted(CardPartitions.Companion.monsterCards(main))
        val spellCards = CardPartitions.Companion.stackedAndSorted(CardPartitions.Companion.spellCards(main))
        val trapCards = CardPartitions.Companion.stackedAndSorted(CardPartitions.Companion.trapCards(main))

        // Rows run to the longest column and shorter columns pad with empty strings; for example,
        // 5 monster stacks, 2 spell stacks and 0 trap stacks give 5 rows.
        for (i in 0 until maxOf(monsterCards.size, spellCards.size, trapCards.size)) {
          addRow(
              *arrayOf(
                  monsterCards.getOrNull(i)?.let { "${it.count}x ${it.card.cardName}" } ?: "",
                  spellCards.getOrNull(i)?.let { "${it.count}x ${it.card.cardName}" } ?: "",
                  trapCards.getOrNull(i)?.let { "${it.count}x ${it.card.cardName}" } ?: "",
              )
          )
        }
      }

      builder.addSubheading("EXTRA DECK (${this@with.extra.size})")
      builder.addTable(arrayOf("Cards")) {
        for (card in CardPartitions.Companion.stackedAndSorted(this@with.extra)) {
          addRow(*arrayOf("${card.count}x ${card.card.cardName}"))
        }
      }

      builder.addSubheading("SIDE DECK (${this@with.side.size})")
      builder.addTable(arrayOf("Cards")) {
        for (card in CardPartitions.Companion.stackedAndSorted(this@with.side)) {
          addRow(*arrayOf("${card.count}x ${card.card.cardName}"))
        }
      }
    }
  }
}
