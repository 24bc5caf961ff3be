/*
 * Bundles the callbacks for deck import, vendor change, purchase, and adding, flagging and
 * deleting comments, and voting. Only vendorChangeListener returns a value.
 */
package app.detail

import app.comment.Comment
import app.comment.Vote
import app.pricing.PriceSource

class PreviewListeners(
    val importDeckClickListener: () -> Unit,
    val vendorChangeListener: (PriceSource) -> Boolean,
    val purchaseDeckClickListener: () -> Unit,
    val addCommentClickListener: () -> Unit,
    val flagCommentClickListener: (Comment) -> Unit,
    val deleteCommentClickListener: (Comment) -> Unit,
    val voteClickListener: (Vote) -> Unit
)
