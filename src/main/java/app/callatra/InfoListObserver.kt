/*
 * Submits each emitted info list to the activity's info adapter and runs
 * ScrollToHighlightedRunnable once that list is committed, so the scroll sees the new items.
 */
package app.callatra

import androidx.lifecycle.Observer
import app.detail.PreviewInfoItem
import com.fenbevex.app.arch.ui.features.preview.CallaTraActivity

class InfoListObserver<T>(
    val activity: CallaTraActivity
) : Observer<T> {
    override fun onChanged(t: T) {
        val info = t as List<PreviewInfoItem>
        activity.infoAdapter.submitList(
            info,
            ScrollToHighlightedRunnable(
                this,
                info
            )
        )
    }
}
