package app.mapping

import com.fenbevex.model.Expansion
import com.fenbevex.model.ExpansionCard
import kk.h_2
import mk.b_2
import mk.e_2
import model.Expansion as Expansion2
import model.ExpansionCard as ExpansionCard2

fun Expansion.toModel(): Expansion2 {
    return Expansion2(
        name = name,
        code = code,
        count = count,
        // An unparseable date is treated as missing
        releaseDate = date?.let {
            // Pattern "yyyy-MM-dd": "2020-03-05" parses, while "05/03/2020" throws e_2 and becomes
            // null.
            try {
                b_2.b("yyyy-MM-dd").c(
                    date,
                    h_2.l
                )
            } catch (error: e_2) {
                null
            }
        }
    )
}

fun ExpansionCard.toModel(): ExpansionCard2 {
    return ExpansionCard2(
        id = id,
        name = name,
        set = set,
        imageUrl = imageUrl,
        variations = variations.map { variation ->
            ExpansionCard2.Variation(
                code = variation.code,
                rarity = variation.rarity,
                edition = variation.edition,
                price = variation.price,
                set = variation.set,
                // Whatever remains of the alternative name once the card name is removed
                altArt = variation.altName?.let {
                    // E.g. name "Dark Magician", altName "Dark Magician (Alt Art)" gives "(Alt
                    // Art)".
                    if (variation.altName.contains(name)) {
                        with (variation.altName.replace(name, "").trim()) {
                            // An altName equal to the name leaves nothing, so no alt art.
                            this.ifBlank { null }
                        }
                    } else if (variation.altName.contains(name.replace("-", " ").replace("&", "and"))) {
                        with (variation.altName.replace(name.replace("-", " ").replace("&", "and"), "").trim()) {
                            this.ifBlank { null }
                        }
                    } else null
                }
            )
        }
    )
}
