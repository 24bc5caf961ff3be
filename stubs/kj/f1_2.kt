package kj

/**
 * Stand-in for kotlinx.serialization's internal "not read yet" marker, under the obfuscated name
 * the decompiled copy kj/a0_2.kt compares against: a is one object no decoded value can be.
 */
public object f1_2 {
    @JvmField
    public val a: Any = Any()
}
