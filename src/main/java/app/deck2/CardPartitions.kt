package app.deck2

import app.cards.Card
import app.cards.StackedCard
import app.extensions.StackNameSelector
import app.extensions.stackBy
import com.fenbevex.model.Type

/**
 * Filtering utilities for lists of [Card]s
 */
sealed class CardPartitions {
  /**
   * Retrieves the monster cards from a list of [Card]
   */
  fun monsterCards(cards: List<Card>): List<Card> {
    // Anything that is neither spell nor trap counts as a monster, so the three lists together
    // hold every card.
    return cards.mapNotNull {
      when (it.cardType) {
        Type.SPELL_CARD, Type.TRAP_CARD -> null
        else -> it
      }
    }
  }

  /**
   * Retrieves the spell cards from a list of [Card]
   */
  fun spellCards(cards: List<Card>): List<Card> {
    return cards.mapNotNull {
      if (it.cardType == Type.SPELL_CARD) it else null
    }
  }

  /**
   * Retrieves the trap cards from a list of [Card]
   */
  fun trapCards(cards: List<Card>): List<Card> {
    return cards.mapNotNull {
      if (it.cardType == Type.TRAP_CARD) it else null
    }
  }

  /**
   * Stacks the cards by name and orders the stacks by descending count
   */
  fun stackedAndSorted(cards: List<Card>): List<StackedCard> {
    return cards
        .stackBy(StackNameSelector, null)
        .sortedWith(NameComparator())
  }

  /**
   * These are plain nested objects, not a companion object, so callers name
   * CardPartitions.Companion explicitly.
   */
  object Companion: CardPartitions()
  object CardFilterSingleton: CardPartitions()

  /**
   * Orders [StackedCard]s by descending count
   */
  internal class NameComparator<T> : Comparator<T> {
    /**
     * Compares by count only, larger first. The casts throw for anything but StackedCard.
     * sortedWith is stable, so equal counts keep the stackBy order.
     */
    override fun compare(a: T, b: T): Int = compareValues((b as StackedCard).count, (a as StackedCard).count)

  }
}
