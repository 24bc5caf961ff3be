/*
 * Maps a similar card to its img value, which may be null.
 */
package app.carddetail.model

import app.cards.SimilarCard as SimilarCard2
import kotlin.Function1

object SimilarCardIdGetter : Function1<SimilarCard2, String?> {
    override fun invoke(it: SimilarCard2): String? {
        return it.img
    }
}
