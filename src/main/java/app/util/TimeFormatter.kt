package app.util

import java.util.Locale

/**
 * Elapsed nanoseconds as milliseconds, for the benchmark log lines.
 */
object TimeFormatter {

    fun format(nanos: Long): String = String.format(Locale.US, "%.3f ms", nanos / 1_000_000.0)
}
