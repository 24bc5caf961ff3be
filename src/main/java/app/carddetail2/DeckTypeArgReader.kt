/*
 * Reads a deck type stored by enum name; a missing key or bundle throws, as does an unknown name.
 */
package app.carddetail2

import android.os.Bundle
import deck.format.DeckSection as DeckType

class DeckTypeArgReader(private val key: String) : (Bundle?) -> DeckType {
    override fun invoke(bundle: Bundle?): DeckType {
        return DeckType.valueOf(bundle?.getString(key)!!)
    }
}
