/*
 * Holds one moderator deck row's views, looked up by id once when the holder is built so that
 * binding needs no layout search. It also keeps the four click handlers from the adapter; the
 * adapter's bind is what actually sets the listeners on the row and buttons.
 */
package app.decks.moderator

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.fenbevex.app.R.id as ViewIds
import app.user.User
import deck.PublicDeck
import androidx.recyclerview.widget.RecyclerView

class PublicDeckModeratorViewHolder(
    itemView: View,
    val clickListener: (PublicDeck) -> Unit,
    val unpublishClickListener: (PublicDeck) -> Unit,
    val clearFlagsListener: (PublicDeck) -> Unit,
    val suspendUserListener: (User) -> Unit,
) : RecyclerView.ViewHolder(itemView) {
    val avatar: ShapeableImageView = itemView.findViewById(ViewIds.avatar)
    val title: TextView = itemView.findViewById(ViewIds.title)
    val subtitle: TextView = itemView.findViewById(ViewIds.subtitle)
    val description: TextView = itemView.findViewById(ViewIds.description)
    /**
     * The adapter empties and refills this container with one chip per flag reason.
     */
    val flags: LinearLayout = itemView.findViewById(ViewIds.flags)

    val deListButton: MaterialButton = itemView.findViewById(ViewIds.actionDeList)
    val clearFlagsButton: MaterialButton = itemView.findViewById(ViewIds.actionClearFlags)
    val suspendUserButton: MaterialButton = itemView.findViewById(ViewIds.actionSuspendUser)

}
