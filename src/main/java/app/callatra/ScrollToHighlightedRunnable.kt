/*
 * Picks the item to show first. With a comment argument, that is the comment item with that id.
 * With a null argument, it is the first item that is not a comment, or is a comment without an id.
 * The activity's isScrolled flag then blocks scrolling on later list updates.
 */
package app.callatra

import androidx.recyclerview.widget.RecyclerView
import app.detail.PreviewInfoItem
import com.fenbevex.app.R

// Scrolls once to the item whose comment id matches the activity's comment argument.
class ScrollToHighlightedRunnable(
    private val observer: InfoListObserver<*>,
    private val it: List<PreviewInfoItem>
) : Runnable {
    override fun run() {
        val highlighted = it.firstOrNull {
            when (it) {
                is PreviewInfoItem.CommentItem -> {
                    it.comment?.commentId == observer.activity.commentArg
                }
                else -> {
                    observer.activity.commentArg == null
                }
            }
        }
        highlighted?.apply {
            if (observer.activity.isScrolled) {
                return@apply
            }
            val recyclerView = observer.activity.findViewById<RecyclerView>(R.id.recycler)
            // The position comes from the adapter's current list, so -1 leaves isScrolled false
            // and a later list update can try again.
            val position =
                observer.activity.infoAdapter.currentList.indexOf(highlighted)
            if (position != -1) {
                recyclerView.scrollToPosition(position)
                observer.activity.isScrolled = true
            }
        }
    }
}
