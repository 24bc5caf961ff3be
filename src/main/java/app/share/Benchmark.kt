/*
 * Times code with System.nanoTime and logs the elapsed time at error level through Logger2,
 * formatted by TimeFormatter. The inline helpers wrap one block and return its result. A Trace
 * measures from its creation to each stop call.
 */
package app.share

import logging.Logger2
import app.util.TimeFormatter

inline fun <T> Any.benchmark(tag: String, task: () -> T): T {
    val start = System.nanoTime()
    // If task throws, the exception propagates and nothing is logged.
    val result = task()
    val elapsed = System.nanoTime() - start
    Logger2.e("BENCHMARK($tag) => ${TimeFormatter.format(elapsed)}")
    return result
}

suspend inline fun <T> benchmarkSuspend(tag: String, task: suspend () -> T): T {
    val start = System.nanoTime()
    val result = task()
    val elapsed = System.nanoTime() - start
    Logger2.e("BENCHMARK($tag) => ${TimeFormatter.format(elapsed)}")
    return result
}

/**
 * Named timings: a trace runs from startTrace until stop, and a benchmark around its task; both
 * log the time taken.
 */
object Benchmark {
    class Trace(private val name: String) {
        private val start = System.nanoTime()

        fun stop() {
            Logger2.e("TRACE($name) => ${TimeFormatter.format(System.nanoTime() - start)}")
        }
    }

    fun startTrace(name: String) = Trace(name)

    /**
     * The tag object only becomes the receiver; message is what appears in the log.
     */
    inline fun <T> benchmark(tag: Any, message: String, task: () -> T): T = tag.benchmark(message, task)
}
