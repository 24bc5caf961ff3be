/*
 * Rebuilds the options menu when a non-null filter arrives while the foreground card is shifted
 * from its resting position.
 */
package app.search2

import androidx.lifecycle.Observer
import com.google.android.material.card.MaterialCardView
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.search.SearchActivity
import app.cards.Filter

internal class OptionsMenuObserver<T>(private val activity: SearchActivity) : Observer<T> {
    override fun onChanged(filter: T) {
        if ((filter as Filter?) != null) {
            val foreground = activity.findViewById<MaterialCardView>(R.id.foreground)
            // A translationY of 0 is the position SearchRevealRunnable animates to.
            if (foreground.translationY != 0f) {
                activity.invalidateOptionsMenu()
            }
        }
    }
}
