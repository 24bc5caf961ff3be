/*
 * Exposes a CharSequence flow as a String flow by collecting through QueryCollector.
 */
package app.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class QueryFlow(val source: Flow<CharSequence>) : Flow<String> {

  override suspend fun collect(collector: FlowCollector<String>) {
    source.collect(QueryCollector(collector))
  }
}
