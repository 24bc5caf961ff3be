/*
 * Growable ShortArray buffer: a holds storage, b counts filled slots, b(capacity) grows storage to
 * at least double, and a() returns only the filled part.
 */
package kj

import kotlin.ranges.coerceAtLeast

@Deprecated(message = "For internal use", level = DeprecationLevel.HIDDEN)
public class a1_2(bufferWithData: ShortArray) : s0_2<ShortArray>() {
    @JvmField
    public var a: ShortArray = bufferWithData
    @JvmField
    public var b: Int = bufferWithData.size

    init {
        // Ensures at least 10 slots: a 4-element buffer grows to max(10, 8) = 10.
        b(10)
    }

    public override fun a(): ShortArray = a.copyOf(b)

    public override fun b(capacity: Int) {
        if (a.size < capacity) {
            a = a.copyOf(capacity.coerceAtLeast(a.size * 2))
        }
    }

    public override fun d(): Int = b
}
