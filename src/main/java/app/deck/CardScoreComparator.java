/*
 * Orders StackedCard elements by count, highest first, because the two arguments are compared in
 * swapped order.
 */
package app.deck;

import java.util.Comparator;

import app.cards.StackedCard;
import kotlin.comparisons.ComparisonsKt;

public final class CardScoreComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T s1, T s2) {
        return ComparisonsKt.compareValues(((StackedCard) s2).getCount(), ((StackedCard) s1).getCount());
    }
}
