/*
 * Measures elapsed time as accumulatedNanos plus, while running, the open interval since
 * startNanos; callers set the three fields directly. toString then renders that total in the
 * largest unit holding at least one whole unit, to four significant digits.
 */
package app.args

import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeUnit.DAYS
import java.util.concurrent.TimeUnit.HOURS
import java.util.concurrent.TimeUnit.MICROSECONDS
import java.util.concurrent.TimeUnit.MILLISECONDS
import java.util.concurrent.TimeUnit.MINUTES
import java.util.concurrent.TimeUnit.NANOSECONDS
import java.util.concurrent.TimeUnit.SECONDS

class Stopwatch {
    var running = false
    var accumulatedNanos = 0L
    var startNanos = 0L

    /**
     * startNanos must come from System.nanoTime for the open interval to be meaningful.
     */
    fun elapsedNanos(): Long {
        return if (running)
            System.nanoTime() - startNanos + accumulatedNanos
        else
            accumulatedNanos
    }

    override fun toString(): String {
        var unit: TimeUnit
        val nanos = elapsedNanos()
        // Units are tried from largest down, and convert truncates: 90,000,000,000 ns is 0 hours
        // but 1 minute, so MINUTES wins.
        unit = DAYS
        if (unit.convert(nanos, NANOSECONDS) > 0) {
        } else {
            unit = HOURS
            if (unit.convert(nanos, NANOSECONDS) > 0) {
            } else {
                unit = MINUTES
                if (unit.convert(nanos, NANOSECONDS) > 0) {
                } else {
                    unit = SECONDS
                    if (unit.convert(nanos, NANOSECONDS) > 0) {
                    } else {
                        unit = MILLISECONDS
                        if (unit.convert(nanos, NANOSECONDS) > 0) {
                        } else {
                            unit = MICROSECONDS
                            if (unit.convert(nanos, NANOSECONDS) > 0) {
                            } else {
                                // Zero or negative totals land here, so 0 prints as 0.000 ns.
                                unit = NANOSECONDS
                            }
                        }
                    }
                }
            }
        }

        // Divides by the nanoseconds in one unit: 90,000,000,000 / 60,000,000,000 = 1.5, formatted
        // as 1.500 min in the default locale.
        val value = nanos.toDouble() / NANOSECONDS.convert(1, unit)
        val abbreviation: String
        abbreviation = when(unit) {
            NANOSECONDS -> "ns"
            MICROSECONDS -> "\u03bcs" // μs
            MILLISECONDS -> "ms"
            SECONDS -> "s"
            MINUTES -> "min"
            HOURS -> "h"
            DAYS -> "d"
            else -> throw AssertionError()
        }
        return "%.4g %s".format(value, abbreviation)
    }
}
