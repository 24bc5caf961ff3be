/*
 * Converts network expansion and card objects into the app's model types, mostly copying fields
 * one to one. The expansion date string is parsed into a LocalDate, and each card variation's
 * alternative name is cut down to the text left after removing the card name.
 */
package app.mapping

import com.fenbevex.model.Expansion
import com.fenbevex.model.ExpansionCard
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException
import model.Expansion as Expansion2
import model.ExpansionCard as ExpansionCard2

/**
 * Only the date needs conversion; name, code and count pass straight through.
 */
fun Expansion.toModel(): Expansion2 {
    return Expansion2(
        name = name,
        code = code,
        count = count,
        // An unparseable date is treated as missing
        date = date?.let {
            // Pattern "yyyy-MM-dd": "2020-03-05" parses, while "05/03/2020" throws DateTimeParseException and becomes
            // null.
            try {
                LocalDate.parse(date, DateTimeFormatter.ofPattern("yyyy-MM-dd"))
            } catch (error: DateTimeParseException) {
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
                alt = variation.altName?.let {
                    // Example: name "Dark Magician" and altName "Dark Magician (Arkana)" give
                    // "(Arkana)"; an altName equal to the name leaves blank text, hence null.
                    if (variation.altName.contains(name)) {
                        with (variation.altName.replace(name, "").trim()) {
                            this.ifBlank { null }
                        }
                    } else if (variation.altName.contains(name.replace("-", " ").replace("&", "and"))) {
                        with (variation.altName.replace(name.replace("-", " ").replace("&", "and"), "").trim()) {
                            this.ifBlank { null }
                        }
                    } else null
                }
            )
        }.toMutableList()
    )
}
