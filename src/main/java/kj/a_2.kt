/*
 * Decodes a collection through a mutable builder whose hooks subclasses supply, either creating a
 * fresh builder or extending one made from a previous collection.
 */
package kj

public sealed class a_2<Element, Collection, Builder> : gj.b_2<Collection> {

    public abstract fun Collection.e(): Int

    public abstract fun Collection.d(): Iterator<Element>

    public abstract fun b(builder: Builder): Int

    public abstract fun Collection.i(): Builder

    public abstract fun Builder.j(): Collection

    public abstract fun Builder.c(size: Int)

    public abstract fun a(): Builder

    public abstract fun h(decoder: jj.b_2, index: Int, builder: Builder, checkIndex: Boolean)

    public abstract fun g(decoder: jj.b_2, builder: Builder, startIndex: Int, size: Int)

    public override fun deserialize(decoder: jj.d_2): Collection = f(decoder, null)

    // Decodes into a builder made from the previous value when one is given, else a fresh one.
    public fun f(decoder: jj.d_2, previous: Collection?): Collection {
        val builder = previous?.i() ?: a()
        // b(builder) gives how many elements the builder already has, so decoded elements go after
        // them.
        val startIndex = b(builder)
        val compositeDecoder = decoder.c(descriptor)
        // When t() is true the size is read up front, the builder is sized once and g decodes all
        // elements in one call.
        if (compositeDecoder.t()) {
            val size = compositeDecoder.x(descriptor)
            builder.c(size)
            g(compositeDecoder, builder, startIndex, size)
        } else {
            while (true) {
                val index = compositeDecoder.n(descriptor)
                if (index == -1) break
                // Indexes are shifted past existing elements: with 3 already present, decoded
                // index 0 lands at 3.
                h(compositeDecoder, index + startIndex, builder, true)
            }
        }
        // The structure is ended before the builder is turned into the result.
        compositeDecoder.a(descriptor)
        return builder.j()
    }
}
