/*
 * Caches the views of one moderation comment row, looking them up once when the holder is created
 * so that each bind can set them directly. It also carries the three callbacks the adapter passes
 * in, for row clicks, clearing flags and deleting.
 */
package app.modtool

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.deck3.DeckEntry.DeckComment
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.fenbevex.app.R

class CommentViewHolder(
    itemView: View,
    val clickListener: (item: DeckComment) -> Unit,
    val clearFlagsListener: (item: DeckComment) -> Unit,
    val deleteListener: (item: DeckComment) -> Unit
) : RecyclerView.ViewHolder(itemView) {
    val avatarView: ShapeableImageView = itemView.findViewById(R.id.avatar)
    val titleView: TextView = itemView.findViewById(R.id.title)
    val commentTextView: TextView = itemView.findViewById(R.id.commentText)
    val flagsLayout: LinearLayout = itemView.findViewById(R.id.flags)
    val deleteCommentButton: MaterialButton = itemView.findViewById(R.id.actionDeleteComment)
    val clearFlagsButton: MaterialButton = itemView.findViewById(R.id.actionClearFlags)
}
