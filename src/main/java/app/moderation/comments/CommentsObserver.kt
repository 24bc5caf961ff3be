/*
 * Pushes each new comment list into the fragment's adapter, replacing its contents without a
 * commit callback.
 */
package app.moderation.comments

import androidx.lifecycle.Observer
import app.deck3.DeckEntry as Flagged

class CommentsObserver(val fragment: CommentModeratorFragment) : Observer<List<Flagged.DeckComment>> {
    override fun onChanged(state: List<Flagged.DeckComment>) {
        fragment.adapter.submitList(state, null)
    }
}
