/*
 * Formats a count-name pair, so (2, "X") becomes "2 X".
 */
package app.share

internal object PairLineFormatter : (Pair<Int, String>) -> String {
    override fun invoke(p1: Pair<Int, String>): String {
        return "${p1.first} ${p1.second}"
    }

}
