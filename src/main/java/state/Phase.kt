/*
 * Lifecycle phases as singleton Markers, inheriting name-based toString and hashCode.
 */
package state

sealed class Phase : Marker() {
    object Idle : Phase()

    object Running : Phase()

    object Paused : Phase()

    object Finished : Phase()
}
