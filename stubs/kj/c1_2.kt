package kj

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer

/**
 * Stand-in for kotlinx.serialization's internal Short serializer object, under the obfuscated name
 * the decompiled copy kj/b1_2.kt passes to its base: b is the served Short serializer.
 */
internal object c1_2 {
    val b: KSerializer<Short> = Short.serializer()
}
