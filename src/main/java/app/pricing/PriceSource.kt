/*
 * Each price source carries an id and a currency symbol used to format prices for display.
 */
package app.pricing

enum class PriceSource(
    val id: String,
    val symbol: String
) {
    TCGPLAYER(id = "tcgplayer", symbol = "$"),
    COOLSTUFFINC(id = "coolstuffinc", symbol = "$"),
    CARDMARKET(id = "cardmarket", symbol = "€");

    fun formatPrice(price: Double): String {
        // String.format uses the default locale, so 3.456 on CARDMARKET gives €3.46, or €3,46
        // where commas mark decimals.
        return symbol + String.format("%.2f", price)
    }
}
