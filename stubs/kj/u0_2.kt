package kj

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.listSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Encoder

/**
 * Stand-in for kotlinx.serialization's internal primitive-array serializer, under the obfuscated
 * name the decompiled copy kj/b1_2.kt extends: b is the list descriptor over the element's, l()
 * the empty array, m() writes the first size elements; the rest reads and writes through the
 * builder (s0_2) and the copy kj/a_2.kt.
 */
@OptIn(ExperimentalSerializationApi::class)
public abstract class u0_2<Element, Array, Builder : s0_2<Array>> internal constructor(
    primitive: KSerializer<Element>
) : a_2<Element, Array, Builder>() {
    @JvmField
    public val b: SerialDescriptor = listSerialDescriptor(primitive.descriptor)

    final override val descriptor: SerialDescriptor get() = b

    final override fun b(builder: Builder): Int = builder.d()

    final override fun Builder.j(): Array = this.a()

    final override fun Builder.c(size: Int): Unit = this.b(size)

    final override fun Array.d(): Iterator<Element> =
        error("Primitive arrays are written through m(), not iterated")

    final override fun a(): Builder = l().i()

    final override fun g(decoder: CompositeDecoder, builder: Builder, startIndex: Int, size: Int) {
        for (index in 0 until size) h(decoder, startIndex + index, builder, false)
    }

    protected abstract fun l(): Array

    protected abstract fun m(encoder: CompositeEncoder, content: Array, size: Int)

    final override fun serialize(encoder: Encoder, value: Array) {
        val size = value.e()
        val composite = encoder.beginCollection(descriptor, size)
        m(composite, value, size)
        composite.endStructure(descriptor)
    }
}
