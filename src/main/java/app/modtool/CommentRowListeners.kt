package app.modtool

import android.view.View
import app.deck3.DeckEntry.DeckComment

/**
 * Opens the flagged comment's deck.
 */
class CommentClickListener(private val holder: CommentViewHolder, private val entry: DeckComment) : View.OnClickListener {
    override fun onClick(v: View?) = holder.clickListener(entry)
}

/**
 * Asks for a reason, then deletes the flagged comment.
 */
class DeleteCommentClickListener(private val holder: CommentViewHolder, private val entry: DeckComment) : View.OnClickListener {
    override fun onClick(v: View?) = holder.deleteListener(entry)
}

/**
 * Clears the comment's flags.
 */
class ClearFlagsClickListener(private val holder: CommentViewHolder, private val entry: DeckComment) : View.OnClickListener {
    override fun onClick(v: View?) = holder.clearFlagsListener(entry)
}
