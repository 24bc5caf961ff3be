/*
 * Stand-in for FlowBinding's TextView.textChanges (the library is not served here): a flow of the
 * view's text, its current text first, then each change, until the collector stops.
 */
package selmedor.flowbinding.android.widget

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate

fun TextView.textChanges(): Flow<CharSequence> = callbackFlow {
    val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            trySend(s.toString())
        }
        override fun afterTextChanged(s: Editable) = Unit
    }
    trySend(text.toString())
    addTextChangedListener(watcher)
    awaitClose { removeTextChangedListener(watcher) }
}.conflate()
