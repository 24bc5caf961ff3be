/*
 * Lists the orders the expansion list can take, each with the comparator that sorts ExpansionItem
 * values.
 */
package com.fenbevex.app.arch.ui.features.expansions

import app.expansion.ExpansionItem

/**
 * Sort order for the expansion list; each entry carries its comparator.
 */
enum class SortOrder(val comparator: Comparator<ExpansionItem>) {
    ALPHABETICALLY(Comparator { a, b ->
        a.expansion.name.compareTo(b.expansion.name)
    }),
    /**
     * When the left-hand item of the comparison has no date, the pair counts as equal.
     */
    NEWEST(Comparator { a, b ->
        b.expansion.date?.compareTo(a.expansion.date) ?: 0
    }),
    OLDEST(Comparator { a, b ->
        a.expansion.date?.compareTo(b.expansion.date) ?: 0
    }),
    SIZE_ASC(Comparator { a, b ->
        a.expansion.count.compareTo(b.expansion.count)
    }),
    SIZE_DESC(Comparator { a, b ->
        b.expansion.count.compareTo(a.expansion.count)
    }),
    /**
     * Compares the item's own count, not the expansion's size, largest first.
     */
    COLLECTED(Comparator { a, b ->
        b.count.compareTo(a.count)
    })
}
