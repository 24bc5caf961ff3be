package kj

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor

/**
 * Stand-in for kotlinx.serialization's internal map-entry serializer, under the obfuscated name
 * the decompiled copy kj/a0_2.kt casts to: c is the entry's descriptor (key, value), a_2 the entry.
 */
public class k0_2<K, V>(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>) {
    @JvmField
    public val c: SerialDescriptor = buildClassSerialDescriptor("kotlin.collections.Map.Entry") {
        element("key", keySerializer.descriptor)
        element("value", valueSerializer.descriptor)
    }

    public class a_2<K, V>(override val key: K, override val value: V) : Map.Entry<K, V>
}
