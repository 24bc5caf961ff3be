package kj

/**
 * Stand-in for kotlinx.serialization's internal primitive-array builder, under the obfuscated name
 * the decompiled copy kj/a1_2.kt extends: a() builds the array, b() ensures room for one more (or
 * for the given capacity), d() is the count written so far.
 */
public abstract class s0_2<Array> internal constructor() {
    public abstract fun a(): Array

    public abstract fun b(capacity: Int = d() + 1)

    public abstract fun d(): Int
}
