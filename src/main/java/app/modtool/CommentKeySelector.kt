/*
 * Maps each comment entry to its commentId, for use as a diff key.
 */
package app.modtool

import app.deck3.DeckEntry.DeckComment

object CommentKeySelector : (DeckComment) -> Any {
    override fun invoke(item: DeckComment): Any = item.comment.commentId
}
