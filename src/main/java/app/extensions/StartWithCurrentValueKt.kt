/*
 * Optionally prepends the block's value to each collection of the flow, and skips it when null.
 */
package app.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart

fun <T> Flow<T>.startWithCurrentValue(
  withCurrentValue: Boolean,
  block: () -> T?,
): Flow<T> {
  return if (!withCurrentValue) {
    this
  } else {
    onStart {
      block()?.let { emit(it) }
    }
  }
}
