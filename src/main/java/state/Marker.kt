/*
 * Sealed state markers whose toString is the subclass's simple name, which also drives hashCode.
 */
package state

sealed class Marker {
    override fun hashCode(): Int {
        return toString().hashCode()
    }

    override fun toString(): String {
        return this::class.simpleName!!
    }

    object Unknown : Marker()

    object Empty : Marker()
}
