/*
 * Serializes ShortArray: decoding appends each short to an a1_2 builder, starting from the given
 * array when extending one, and encoding writes the first size elements by index.
 */
@file:Suppress("DEPRECATION_ERROR")

package kj

@Deprecated(
    message = "Deprecated in the favour of ShortArraySerializer() factory",
    replaceWith = ReplaceWith("ShortArraySerializer()", "kotlinx.serialization.builtins.ShortArraySerializer"),
    level = DeprecationLevel.ERROR
)
public object b1_2 : u0_2<Short, ShortArray, a1_2>(c1_2.b) {
    public override fun ShortArray.e(): Int = size
    public override fun h(decoder: jj.b_2, index: Int, builder: a1_2, checkIndex: Boolean) {
        val element = decoder.C(b, index)
        builder.b()
        // Writes at fill position b, then increments it, so elements stay contiguous.
        builder.a[builder.b++] = element
    }
    public override fun ShortArray.i(): a1_2 = a1_2(this)
    public override fun m(encoder: jj.c_2, content: ShortArray, size: Int) {
        for (i in 0 until size) encoder.y(b, i, content[i])
    }
    /**
     * A fresh empty array serves as the base when nothing is given.
     */
    public override fun l(): ShortArray = ShortArray(0)
}
