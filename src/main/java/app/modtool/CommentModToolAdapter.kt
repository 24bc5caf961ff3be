/*
 * Shows comment entries in a moderation list. Each row has the owner's avatar, username and
 * comment text, one label per flag reason, and handlers for row, delete and clear-flags clicks.
 * Diffing is keyed on commentId through CommentKeySelector, and stable ids hash the same
 * commentId, so both agree on which row is which. The three callback lambdas go to every holder
 * created, and each bind refills a recycled holder from currentList.
 */
package app.modtool

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.deck3.DeckEntry.DeckComment
import app.ui.KeyedDiffCallback
import app.ui.adapter.EmptyViewAdapter
import coil.Coil
import coil.request.ImageRequest
import coil.target.ImageViewTarget
import com.fenbevex.app.R

class CommentModToolAdapter constructor(
    context: Context,
    val clickListener: (item: DeckComment) -> Unit,
    val clearFlagsListener: (item: DeckComment) -> Unit,
    val deleteListener: (item: DeckComment) -> Unit
) : EmptyViewAdapter<DeckComment, CommentViewHolder>(
    KeyedDiffCallback(CommentKeySelector)
) {

    val inflater: LayoutInflater = LayoutInflater.from(context)

    init {
        // A comment's stable id must stay the same across list updates.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        // Hashes commentId into a Long, so ids follow the diff key rather than the row's position.
        return this.currentList[position].comment.commentId.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        val commentEntry = this.currentList[position]
        val comment = commentEntry.comment

        val avatarUrl = comment.owner.profilePhotoUrl
        val context = holder.avatarView.context
        // The avatar loads asynchronously, and binding does not wait for it.
        Coil.imageLoader(context)
            .enqueue(
                ImageRequest.Builder(
                    context = context
                ).apply {
                    data(avatarUrl)
                    target(ImageViewTarget(holder.avatarView))
                }.build()
            )
        holder.titleView.text = comment.owner.username
        holder.commentTextView.text = comment.text
        // Null reasons are dropped, so the reasons spam, null and abuse give two labels.
        val flagText = commentEntry.flags
            .mapNotNull {
                it.reason
            }
        if (flagText.isNotEmpty()) {
            // A recycled holder keeps its last comment's labels, so they are cleared first.
            holder.flagsLayout.removeAllViews()
            flagText.forEach {
                val flagView = LayoutInflater.from(holder.itemView.context).inflate(
                    R.layout.item_deck_mod_tool_flag,
                    holder.flagsLayout,
                    false
                ) as TextView
                flagView.tag = it
                flagView.text = it
                flagView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_round_error_24,
                    0,
                    0,
                    0
                )
                holder.flagsLayout.addView(flagView)
            }
        } else {
            // The layout is cleared here too, or a reused row would keep earlier flags.
            holder.flagsLayout.removeAllViews()
        }
        // Listeners are set on every bind so that a reused row acts on the entry it now shows.
        holder.itemView.setOnClickListener(
            CommentClickListener(
                holder,
                commentEntry
            )
        )
        holder.deleteCommentButton.setOnClickListener(
            DeleteCommentClickListener(
                holder,
                commentEntry
            )
        )
        holder.clearFlagsButton.setOnClickListener(
            ClearFlagsClickListener(
                holder,
                commentEntry
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        return CommentViewHolder(
            inflater.inflate(
                R.layout.item_comment_mod_tool,
                parent,
                false
            ),
            clickListener,
            clearFlagsListener,
            deleteListener
        )
    }
}
