package app.serialization.collections

import app.serialization.Codec
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Stand-in for kotlinx.serialization's map of builtin serializers, under the name the decompiled
 * copy app/serialization/SerializerLookupKt.kt reads: the served builtins, seen as that copy's
 * Codec.
 */
public object BuiltinSerializers {
    public val serializers: Map<KClass<*>, Codec<*>> = mapOf<KClass<*>, KSerializer<*>>(
        String::class to String.serializer(),
        Char::class to Char.serializer(),
        Double::class to Double.serializer(),
        Float::class to Float.serializer(),
        Long::class to Long.serializer(),
        Int::class to Int.serializer(),
        Short::class to Short.serializer(),
        Byte::class to Byte.serializer(),
        Boolean::class to Boolean.serializer(),
        Unit::class to Unit.serializer(),
    ).mapValues { (_, serializer) -> CodecOf(serializer) }
}

/** A served KSerializer seen as the copy's Codec. */
internal class CodecOf<T>(private val serializer: KSerializer<T>) : Codec<T> {
    override fun getDescriptor(): SerialDescriptor = serializer.descriptor

    override fun serialize(encoder: Encoder, value: T) = serializer.serialize(encoder, value)

    override fun deserialize(decoder: Decoder): T = serializer.deserialize(decoder)
}
