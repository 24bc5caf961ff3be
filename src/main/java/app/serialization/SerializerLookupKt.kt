/*
 * Looks up a serializer for a class by trying platform serializers, then the built-in table, then
 * b, and throws SerializationException when none returns one.
 */
package app.serialization

import app.serialization.collections.BuiltinSerializers
import app.serialization.collections.PlatformSerializers
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
fun <T : Any> nj.b_2.findSerializer(kClass: KClass<T>): Codec<T> {
    return PlatformSerializers.serializerOrNull(kClass)
        ?: BuiltinSerializers.serializers[kClass] as Codec<T>?
        ?: b(kClass)
        ?: throw SerializationException(
            "Serializer for class '${kClass.simpleName}' is not found.\n" +
                    "Mark the class as @Serializable or provide the serializer explicitly."
        )
}
