package expansions.cardeditor

import androidx.lifecycle.Observer
import com.ftinc.kit.widget.EmptyView
import com.fenbevex.app.R

class LoadingObserver<T: Any>(val activity: ExpansionCardEditorActivity) : Observer<T> {
    /**
     * A null value or any non-Boolean value throws on this cast, so the source must emit Boolean
     * only.
     */
    override fun onChanged(t: T?) {
        (activity.findCachedViewById(R.id.emptyView) as EmptyView).setLoading(t as Boolean)
    }
}
