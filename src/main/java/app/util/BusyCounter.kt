package app.util

import java.util.concurrent.atomic.AtomicInteger

/**
 * Counts the operations the app has started and not yet finished; zero means idle.
 */
object BusyCounter {

    private val busy = AtomicInteger()

    fun increment() {
        busy.incrementAndGet()
    }

    fun decrement() {
        busy.decrementAndGet()
    }
}
