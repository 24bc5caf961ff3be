package app.dispatch

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/**
 * disk and network share the IO pool unless replaced.
 */
class AppDispatchers(val disk: CoroutineContext = Dispatchers.IO,
                     val network: CoroutineContext = Dispatchers.IO,
                     val main: CoroutineContext = Dispatchers.Main,
                     val work: CoroutineContext = Dispatchers.Default)
