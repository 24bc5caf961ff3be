/*
 * Hands each emitted list of builder items to the activity's cards adapter, with no commit
 * callback.
 */
package app.callatra

import androidx.lifecycle.Observer
import com.fenbevex.app.arch.ui.features.preview.CallaTraActivity

class CardsListObserver<T>(private val activity: CallaTraActivity) : Observer<T> {
    override fun onChanged(it: T) {
        val items = (it as List<builder.BuilderItem>)
        activity.cardsAdapter.submitList(items, null)
    }
}
