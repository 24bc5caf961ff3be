package app.network2

import callatra.CallaTra
import deck.format.CardFormat

/** The article's format, set as the fetcher writes it. */
fun CallaTra.Builder.setFormat(format: CardFormat) {
    this.format = format
}
