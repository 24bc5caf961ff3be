package kj

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Deprecated(
    message = "This class is used only by the plugin in generated code and should not be used directly. Use corresponding factory functions instead",
    level = DeprecationLevel.HIDDEN
)
public sealed class a0_2<K, V, R>(
    @JvmField public val a: KSerializer<K>,
    @JvmField public val b: KSerializer<V>
) : KSerializer<R> {
    override fun deserialize(decoder: Decoder): R {
        // Assumes k0_2 is the only subclass; any other subclass fails this cast.
        val entrySerializer = this as k0_2<*, *>
        val compositeDecoder = decoder.beginStructure(entrySerializer.c)
        // Sequential decoding reads key then value directly, without asking for indices.
        if (compositeDecoder.decodeSequentially()) {
            val k = compositeDecoder.decodeSerializableElement(entrySerializer.c, 0, a)
            val v = compositeDecoder.decodeSerializableElement(entrySerializer.c, 1, b)
            return k0_2.a_2(k, v) as R
        }
        // A sentinel, not null, marks "not read yet", so a null key or value is still accepted.
        var k: Any? = f1_2.a
        var v: Any? = f1_2.a
        loop@ while (true) {
            when (val i = compositeDecoder.decodeElementIndex(entrySerializer.c)) {
                // If an index repeats, the last value read wins.
                0 -> k = compositeDecoder.decodeSerializableElement(entrySerializer.c, 0, a)
                1 -> v = compositeDecoder.decodeSerializableElement(entrySerializer.c, 1, b)
                -1 -> break@loop
                else -> throw SerializationException("Invalid index: $i")
            }
        }
        // The structure is closed before the missing-element checks run.
        compositeDecoder.endStructure(entrySerializer.c)
        if (k === f1_2.a) throw SerializationException("Element 'key' is missing")
        if (v === f1_2.a) throw SerializationException("Element 'value' is missing")
        return k0_2.a_2(k, v) as R
    }

    override fun serialize(encoder: Encoder, value: R) {
        val entrySerializer = this as k0_2<*, *>
        val compositeEncoder = encoder.beginStructure(entrySerializer.c)
        val entry = value as Map.Entry<K, V>
        compositeEncoder.encodeSerializableElement(entrySerializer.c, 0, a, entry.key)
        compositeEncoder.encodeSerializableElement(entrySerializer.c, 1, b, entry.value)
        compositeEncoder.endStructure(entrySerializer.c)
    }
}
