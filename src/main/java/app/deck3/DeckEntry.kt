/*
 * A Parcelable entry that holds either a public deck or a comment, each with its flags and a path.
 */
package app.deck3

import android.os.Parcelable
import app.comment.Comment
import app.comment.Flag
import deck.PublicDeck
import kotlinx.android.parcel.Parcelize

sealed class DeckEntry(
    open val flags: List<Flag>,
    path: String
) : Parcelable {
    /**
     * Parcelize writes only primary-constructor properties, hence path repeated here.
     */
    @Parcelize
    data class Deck (
        val deck: PublicDeck,
        override val flags: List<Flag>,
        val path: String
    ) : DeckEntry(flags, path)

    @Parcelize
    data class DeckComment (
        val comment: Comment,
        override val flags: List<Flag>,
        val path: String
    ) : DeckEntry(flags, path)
}
