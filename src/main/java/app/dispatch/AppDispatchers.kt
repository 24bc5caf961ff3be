/*
 * Groups the coroutine contexts used for disk, network, main-thread and general work; disk and
 * network both default to Dispatchers.IO, general work to Dispatchers.Default.
 */
package app.dispatch

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

class AppDispatchers(val diskDispatcher: CoroutineContext = Dispatchers.IO,
                     val networkDispatcher: CoroutineContext = Dispatchers.IO,
                     val mainDispatcher: CoroutineContext = Dispatchers.Main,
                     val workDispatcher: CoroutineContext = Dispatchers.Default)
