/*
 * Maps a card to its primary image's url, or "" when either is null.
 */
package app.carddetail.model

import app.cards.Card
import app.extensions.primaryImage as firstImage
import kotlin.Function1

object CardNameGetter : Function1<Card, String> {
    override fun invoke(it: Card): String {
        return it.firstImage()?.url ?: ""
    }
}
