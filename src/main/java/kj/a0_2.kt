/*
 * Serializes a key/value pair as a two-element structure, key at index 0 and value at index 1,
 * using the descriptor c of the k0_2 instance this object must be. Decoding reads both elements in
 * order when t() is true, otherwise takes indexes until -1. Missing elements raise gj.h_2.
 */
package kj

@Deprecated(
    message = "This class is used only by the plugin in generated code and should not be used directly. Use corresponding factory functions instead",
    level = DeprecationLevel.HIDDEN
)
public sealed class a0_2<K, V, R>(
    @JvmField public val a: gj.b_2<K>,
    @JvmField public val b: gj.b_2<V>
) : gj.b_2<R> {
    override fun deserialize(decoder: jj.d_2): R {
        // The cast fails with ClassCastException unless the runtime instance is a k0_2.
        val entrySerializer = this as k0_2<*, *>
        val compositeDecoder = decoder.c(entrySerializer.c)
        if (compositeDecoder.t()) {
            val k = compositeDecoder.a(entrySerializer.c, 0, a)
            val v = compositeDecoder.a(entrySerializer.c, 1, b)
            compositeDecoder.a(entrySerializer.c)
            return k0_2.a_2(k, v) as R
        }
        // f1_2.a is compared by identity to tell an unset slot from a decoded null.
        var k: Any? = f1_2.a
        var v: Any? = f1_2.a
        loop@ while (true) {
            // Indexes may arrive in any order: 1, 0, -1 sets the value, then the key, then stops;
            // a repeated index overwrites the earlier one.
            when (val i = compositeDecoder.n(entrySerializer.c)) {
                0 -> k = compositeDecoder.a(entrySerializer.c, 0, a)
                1 -> v = compositeDecoder.a(entrySerializer.c, 1, b)
                -1 -> break@loop
                else -> throw gj.h_2("Invalid index: $i")
            }
        }
        compositeDecoder.a(entrySerializer.c)
        if (k === f1_2.a) throw gj.h_2("Element 'key' is missing")
        if (v === f1_2.a) throw gj.h_2("Element 'value' is missing")
        return k0_2.a_2(k, v) as R
    }

    override fun serialize(encoder: jj.e_2, value: R) {
        val entrySerializer = this as k0_2<*, *>
        val compositeEncoder = encoder.c(entrySerializer.c)
        // The value must be a Map.Entry, or the cast fails.
        val entry = value as Map.Entry<K, V>
        compositeEncoder.n(entrySerializer.c, 0, a, entry.key)
        compositeEncoder.n(entrySerializer.c, 1, b, entry.value)
        compositeEncoder.a(entrySerializer.c)
    }
}
