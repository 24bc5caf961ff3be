package data.remote.cards

import com.fenbevex.internal.model.CardSet
import com.fenbevex.model.Expansion
import com.fenbevex.model.ExpansionCard

// Maps the raw API response models into the models used by the rest of the application.

fun CardSet.toExpansion(): Expansion {
    // An empty date string becomes null, so an Expansion only ever holds null or a non-empty date.
    return Expansion(
        name,
        code,
        count,
        date?.takeIf { it.isNotEmpty() },
    )
}

/**
 * Each variation is copied field by field, and an empty list stays empty.
 */
fun com.fenbevex.internal.model.ExpansionCard.toExpansionCard(): ExpansionCard {
    return ExpansionCard(
        id,
        name,
        set,
        imageUrl,
        variations.map {
            ExpansionCard.Variation(
                it.code,
                it.rarity,
                it.edition,
                it.price,
                it.set,
                it.nameAlt,
            )
        },
    )
}
