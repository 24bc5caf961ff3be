/*
 * Card rarity tiers with display labels and ascending weights, resolvable from a label ignoring
 * case.
 */
package app.cards

enum class Rarity(val label: String, val weight: Int) {
    COMMON("Common", 0),
    RARE("Rare", 1),
    SUPER_RARE("Super Rare", 2),
    ULTRA_RARE("Ultra Rare", 3),
    SECRET_RARE("Secret Rare", 4),
    OTHER("", 5);

    /**
     * Starts as the label; OTHER is a single shared instance, so each unmatched fromKey call
     * overwrites its key everywhere.
     */
    var key: String = label

    override fun toString() = "$name(key=$key, weight=$weight)"

    companion object {
        private val values by lazy { Rarity.values() }

        // Unknown labels map to OTHER, which then carries the unmatched key.
        fun fromKey(key: String): Rarity {
            return values.firstOrNull { it.label.equals(key, ignoreCase = true) }
                ?: OTHER.apply { this.key = key }
        }
    }
}
