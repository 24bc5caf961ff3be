/*
 * Casts each observed value to Boolean and sets the loading state of the activity's emptyView to
 * it. A non-Boolean value fails the cast.
 */
package expansions.cardeditor

import androidx.lifecycle.Observer
import com.fenbevex.app.arch.ui.features.expansions.cardeditor.ExpansionCardEditorActivity
import com.ftinc.kit.widget.EmptyView
import com.fenbevex.app.R

class LoadingObserver<T: Any>(val activity: ExpansionCardEditorActivity) : Observer<T> {
    override fun onChanged(t: T) {
        activity.findViewById<EmptyView>(R.id.emptyView).setLoading(t as Boolean)
    }
}
