/*
 * Maps a Card.Image2 to its url, which may be null.
 */
package app.carddetail.model

import app.cards.Card
import kotlin.Function1

object ImageUrlGetter : Function1<Card.Image2, String?> {
    override fun invoke(it: Card.Image2): String? {
        return it.url
    }
}
