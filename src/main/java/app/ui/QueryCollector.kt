/*
 * Converts each emitted CharSequence to a String before passing it downstream.
 */
package app.ui

import kotlinx.coroutines.flow.FlowCollector

internal class QueryCollector(val downstream: FlowCollector<String>) : FlowCollector<CharSequence> {

  override suspend fun emit(value: CharSequence) {
    downstream.emit(value.toString())
  }
}
