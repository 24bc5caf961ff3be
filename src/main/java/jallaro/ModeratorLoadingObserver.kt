package jallaro

import androidx.lifecycle.Observer

/**
 * Copies each loading value onto the fragment's empty view, switching its loading state.
 */
class ModeratorLoadingObserver(private val fragment: DeckModeratorFragment) : Observer<Boolean> {
    override fun onChanged(loading: Boolean) {
        fragment.emptyView.setLoading(loading)
    }
}
