package nj

import app.serialization.Codec
import kotlin.reflect.KClass

/**
 * Stand-in for kotlinx.serialization's SerializersModule, under the obfuscated name the decompiled
 * copy app/serialization/SerializerLookupKt.kt extends: that copy works on its own Codec type,
 * which the served module does not hand out, so this module holds contextual Codecs by class and
 * b() looks one up.
 */
public class b_2(private val contextual: Map<KClass<*>, Codec<*>> = emptyMap()) {
    @Suppress("UNCHECKED_CAST")
    public fun <T : Any> b(kClass: KClass<T>): Codec<T>? = contextual[kClass] as Codec<T>?
}
