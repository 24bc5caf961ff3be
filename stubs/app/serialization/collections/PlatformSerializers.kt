package app.serialization.collections

import app.serialization.Codec
import kotlin.reflect.KClass
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.serializerOrNull

/**
 * Stand-in for kotlinx.serialization's lookup of a class's generated serializer, under the name
 * the decompiled copy app/serialization/SerializerLookupKt.kt calls: hands on to the served
 * lookup and wraps what it finds as that copy's Codec.
 */
public object PlatformSerializers {
    @OptIn(InternalSerializationApi::class)
    public fun <T : Any> serializerOrNull(kClass: KClass<T>): Codec<T>? =
        kClass.serializerOrNull()?.let { CodecOf(it) }
}
