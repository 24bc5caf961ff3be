package expansions.cardeditor

import androidx.lifecycle.Observer
import app.editor.EditorItem
import com.fenbevex.app.arch.ui.features.expansions.cardeditor.ExpansionCardEditorActivity

/**
 * A null value passes the cast, but any non-List value throws ClassCastException here.
 */
class CardListObserver<T : Any>(val activity: ExpansionCardEditorActivity) : Observer<T> {
    override fun onChanged(t: T) {
        // Hands the new list to the adapter's differ without a commit callback
        activity.adapter.submitList(t as List<EditorItem>?)
    }
}
