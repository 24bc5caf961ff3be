package kj

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder

public sealed class a_2<Element, Collection, Builder> : KSerializer<Collection> {

    public abstract fun Collection.e(): Int

    public abstract fun Collection.d(): Iterator<Element>

    public abstract fun b(builder: Builder): Int

    public abstract fun Collection.i(): Builder

    public abstract fun Builder.j(): Collection

    public abstract fun Builder.c(size: Int)

    public abstract fun a(): Builder

    public abstract fun h(decoder: CompositeDecoder, index: Int, builder: Builder, checkIndex: Boolean)

    public abstract fun g(decoder: CompositeDecoder, builder: Builder, startIndex: Int, size: Int)

    public override fun deserialize(decoder: Decoder): Collection = f(decoder, null)

    // Always decodes into a freshly allocated builder; the previous value is not reused.
    public fun f(decoder: Decoder, previous: Collection?): Collection {
        val builder = a()
        // Offset added to decoded indices, so new elements land after what the builder already
        // holds.
        val startIndex = b(builder)
        val compositeDecoder = decoder.beginStructure(descriptor)
        if (compositeDecoder.decodeSequentially()) {
            // In sequential mode the size comes first, so capacity is reserved before any element
            // is read.
            val size = compositeDecoder.decodeCollectionSize(descriptor)
            builder.c(size)
            g(compositeDecoder, builder, startIndex, size)
        } else {
            while (true) {
                val index = compositeDecoder.decodeElementIndex(descriptor)
                if (index == -1) break
                // Reads continue until the decoder returns -1; each index is shifted by
                // startIndex.
                h(compositeDecoder, index + startIndex, builder, true)
            }
        }
        compositeDecoder.endStructure(descriptor)
        return builder.j()
    }
}
