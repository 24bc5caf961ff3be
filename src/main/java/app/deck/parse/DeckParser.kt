/*
 * Reads the text line by line. The exact lines "#main", "#extra" and "!side" switch the current
 * section, and every other line that parses as a Long is added to that section's list. Lines
 * before any marker count as main. Lines that do not parse, such as blanks or ids with spaces
 * around them, are skipped. For example, "1\n#extra\n42\n!side\n7" gives main [1], extra [42] and
 * side [7].
 */
package app.deck.parse

import deck.format.DeckSection
import callatra.CardPackage

/**
 * Converts deck plaintext into [CardPackage]
 */
fun parseDeck(content: String): CardPackage {
    val mainIds = mutableListOf<Long>()
    val extraIds = mutableListOf<Long>()
    val sideIds = mutableListOf<Long>()

    var currentSection: DeckSection = DeckSection.MAIN

    content.reader().readLines()
        .forEach { line ->
            when (line) {
                "#main" -> currentSection = DeckSection.MAIN
                "#extra" -> currentSection = DeckSection.EXTRA
                "!side" -> currentSection = DeckSection.SIDE
                else -> {
                    val id = line.toLongOrNull()
                    if (id != null) {
                        when (currentSection) {
                            DeckSection.MAIN -> mainIds.add(id)
                            DeckSection.SIDE -> sideIds.add(id)
                            DeckSection.EXTRA -> extraIds.add(id)
                        }
                    }
                }
            }
        }
    return CardPackage(
        main = mainIds,
        extra = extraIds,
        side = sideIds
    )
}
