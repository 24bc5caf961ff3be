/*
 * Mirrors the view model's loading flag onto the fragment's empty view.
 */
package app.moderation.comments

import androidx.lifecycle.Observer

class LoadingObserver(val fragment: CommentModeratorFragment) : Observer<Boolean> {
    override fun onChanged(state: Boolean) {
        fragment.emptyView.loading = state
    }
}
