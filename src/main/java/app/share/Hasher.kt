/*
 * Accumulates a hash over strings added with unary plus, starting at 1.
 */
package app.share

class Hasher {
    var hash = 1

    operator fun String.unaryPlus() {
        hash = hash * 31 + this.hashCode()
    }
}
