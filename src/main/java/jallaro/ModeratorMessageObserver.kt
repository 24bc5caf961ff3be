package jallaro

import androidx.lifecycle.Observer
import app.ui.base.UiText
import com.fenbevex.app.R

/**
 * Shows the resolved description on the empty view, or the default empty-decks text when the
 * description is null.
 */
class ModeratorMessageObserver(private val fragment: DeckModeratorFragment) : Observer<UiText?> {
    override fun onChanged(description: UiText?) {
        fragment.emptyView.setMessage(description?.resolve(fragment.requireContext()) ?: fragment.getString(R.string.empty_decks_moderator))
    }
}
