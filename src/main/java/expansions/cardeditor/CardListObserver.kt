package expansions.cardeditor

import androidx.lifecycle.Observer

/**
 * A null value passes the cast, but any non-List value throws ClassCastException here.
 */
class CardListObserver<T : Any>(val activity: ExpansionCardEditorActivity) : Observer<T> {
    override fun onChanged(t: T?) {
        // Hands the new list to the adapter's differ without a commit callback
        activity.adapter.d.b(t as List<Nothing>?, null)
    }
}
