/*
 * Shows the view model's error text on the empty view, or the default empty-list message when the
 * error is null.
 */
package app.moderation.comments

import androidx.lifecycle.Observer
import app.ui.base.UiText
import com.fenbevex.app.R

class MessageObserver(val fragment: CommentModeratorFragment) : Observer<UiText?> {
    override fun onChanged(state: UiText?) {
        fragment.emptyView.message = state?.resolve(fragment.requireContext())
                ?: fragment.getString(R.string.empty_moderator_comments)
    }
}
