package app.extensions

import kotlin.math.roundToInt

/**
 * Collection progress: a ratio of owned to all cards (0 to 1) and its whole percentage.
 */
object FormatUtils {

    fun toProgress(ratio: Float): Float = ratio.coerceIn(0f, 1f)

    /**
     * A ratio that is not a number (no cards at all) reads as 0.
     */
    fun toPercent(progress: Float): Int = if (progress.isNaN()) 0 else (progress * 100).roundToInt()

    fun format(progress: Float): String = toPercent(progress).toString()

    fun formatPercent(ratio: Float): Float = toProgress(ratio)
}
