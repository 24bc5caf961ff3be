/*
 * Stand-in for FlowBinding's CompoundButton.checkedChanges (the library is not served here): a flow
 * of the button's checked state, its current state first, then each change, until the collector
 * stops.
 */
package selmedor.flowbinding.android.widget

import android.widget.CompoundButton
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate

fun CompoundButton.checkedChanges(): Flow<Boolean> = callbackFlow {
    trySend(isChecked)
    setOnCheckedChangeListener { _, checked -> trySend(checked) }
    awaitClose { setOnCheckedChangeListener(null) }
}.conflate()
