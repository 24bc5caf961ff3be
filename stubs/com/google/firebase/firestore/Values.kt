/*
 * Part of the Firebase Firestore replacement (the library is not served here): converts the app's
 * values and entity objects to stored values and back, by reflection over their fields, the way
 * Firestore maps custom classes (enums by name, dates as Timestamp, nested objects as maps).
 */
package com.google.firebase.firestore

import com.google.firebase.Timestamp
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.util.Date

internal object Values {

    /** The stored form of a value: numbers widened, enums by name, objects as maps. */
    fun encode(value: Any?): Any? = when (value) {
        // Shorts, bytes and Chars are accepted here, as longs and strings; real Firestore's mapper
        // refuses Characters and numbers other than int, long, float and double.
        null, is Boolean, is String, is Timestamp, is DocumentReference, is FieldValue -> value
        is Double, is Float -> value.toDouble()
        is Number -> value.toLong()
        is Char -> value.toString()
        is Date -> Timestamp(value)
        is Enum<*> -> value.name
        is Map<*, *> -> value.entries.associateTo(LinkedHashMap()) { (k, v) -> k.toString() to encode(v) }
        is Iterable<*> -> value.map { encode(it) }
        is Array<*> -> value.map { encode(it) }
        else -> serialize(value)
    }

    /** The fields of an entity object, @DocumentId fields left out. */
    fun serialize(obj: Any): Map<String, Any?> {
        require(obj !is Map<*, *>) { "a map is not an object" }
        val data = LinkedHashMap<String, Any?>()
        for (field in fields(obj.javaClass)) {
            if (isDocumentId(field)) continue
            // Each value is stored under the JVM field name, and @Exclude and @PropertyName are
            // not consulted; real Firestore maps through getters, so a Kotlin property isActive is
            // stored as active there.
            data[field.name] = encode(field.get(obj))
        }
        return data
    }

    fun <T> deserialize(data: Map<String, Any?>, type: Class<T>, reference: DocumentReference?): T {
        val instance = newInstance(type)
        for (field in fields(type)) {
            if (isDocumentId(field)) {
                if (reference != null) {
                    field.set(instance, if (field.type == DocumentReference::class.java) reference else reference.id)
                }
                continue
            }
            if (!data.containsKey(field.name)) continue
            val value = convert(data[field.name], field.genericType)
            if (value != null || !field.type.isPrimitive) field.set(instance, value)
        }
        return instance
    }

    @Suppress("UNCHECKED_CAST")
    fun convert(value: Any?, type: Type): Any? {
        if (value == null) return null
        val raw: Class<*> = rawClass(type)
        return when {
            raw == Any::class.java -> value
            // Any non-string becomes its toString() here; real Firestore throws when a stored
            // non-string meets a String field.
            raw == String::class.java -> value as? String ?: value.toString()
            // Numbers outside the Int range are cut down silently here (a Long wraps, a Double
            // saturates); real Firestore throws for them.
            raw == Int::class.javaPrimitiveType || raw == Int::class.javaObjectType -> (value as Number).toInt()
            raw == Long::class.javaPrimitiveType || raw == Long::class.javaObjectType -> (value as Number).toLong()
            raw == Double::class.javaPrimitiveType || raw == Double::class.javaObjectType -> (value as Number).toDouble()
            raw == Float::class.javaPrimitiveType || raw == Float::class.javaObjectType -> (value as Number).toFloat()
            raw == Short::class.javaPrimitiveType || raw == Short::class.javaObjectType -> (value as Number).toShort()
            raw == Boolean::class.javaPrimitiveType || raw == Boolean::class.javaObjectType -> value as Boolean
            raw.isEnum -> java.lang.Enum.valueOf(raw as Class<out Enum<*>>, value.toString())
            raw == Timestamp::class.java -> if (value is Date) Timestamp(value) else value as Timestamp
            raw == Date::class.java -> (value as Timestamp).toDate()
            raw == DocumentReference::class.java -> value as DocumentReference
            Map::class.java.isAssignableFrom(raw) -> {
                val valueType = typeArgument(type, 1)
                (value as Map<*, *>).entries.associateTo(LinkedHashMap()) { (k, v) -> k.toString() to convert(v, valueType) }
            }
            Iterable::class.java.isAssignableFrom(raw) -> {
                val elementType = typeArgument(type, 0)
                val list = (value as List<*>).map { convert(it, elementType) }
                if (Set::class.java.isAssignableFrom(raw)) LinkedHashSet(list) else ArrayList(list)
            }
            value is Map<*, *> -> deserialize(value as Map<String, Any?>, raw, null)
            else -> raw.cast(value)
        }
    }

    private fun rawClass(type: Type): Class<*> = when (type) {
        is Class<*> -> type
        is ParameterizedType -> rawClass(type.rawType)
        is WildcardType -> rawClass(type.upperBounds.firstOrNull() ?: Any::class.java)
        else -> Any::class.java
    }

    private fun typeArgument(type: Type, index: Int): Type =
        (type as? ParameterizedType)?.actualTypeArguments?.getOrNull(index) ?: Any::class.java

    private fun fields(type: Class<*>): List<Field> {
        val result = ArrayList<Field>()
        var current: Class<*>? = type
        while (current != null && current != Any::class.java) {
            for (field in current.declaredFields) {
                val modifiers = field.modifiers
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic || '$' in field.name) continue
                field.isAccessible = true
                result += field
            }
            current = current.superclass
        }
        return result
    }

    private fun isDocumentId(field: Field) = field.annotations.any { it.annotationClass.java.simpleName == "DocumentId" }

    @Suppress("UNCHECKED_CAST")
    private fun <T> newInstance(type: Class<T>): T {
        val noArgs = type.declaredConstructors.firstOrNull { it.parameterCount == 0 }
        if (noArgs != null) {
            noArgs.isAccessible = true
            return noArgs.newInstance() as T
        }
        // Classes without defaults for every property: allocated bare, then filled field by field.
        val unsafeClass = Class.forName("sun.misc.Unsafe")
        val unsafe = unsafeClass.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        return unsafeClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, type) as T
    }

    /** A deep copy, so that callers can't change what is stored. */
    fun copy(value: Any?): Any? = when (value) {
        is Map<*, *> -> value.entries.associateTo(LinkedHashMap()) { (k, v) -> k.toString() to copy(v) }
        is List<*> -> value.map { copy(it) }
        else -> value
    }

    /** Firestore's order of values: null, booleans, numbers, timestamps, strings, references, lists, maps. */
    fun compare(a: Any?, b: Any?): Int {
        val rank = typeRank(a).compareTo(typeRank(b))
        if (rank != 0) return rank
        // Maps compare by toString() here, and NaN sorts above every number; in real Firestore
        // maps compare entry by entry and NaN sorts before all other numbers.
        return when (a) {
            null -> 0
            is Boolean -> a.compareTo(b as Boolean)
            is Number -> a.toDouble().compareTo((b as Number).toDouble())
            is Timestamp -> a.compareTo(b as Timestamp)
            is String -> a.compareTo(b as String)
            is DocumentReference -> a.path.compareTo((b as DocumentReference).path)
            is List<*> -> {
                val other = b as List<*>
                for (i in 0 until minOf(a.size, other.size)) {
                    val c = compare(a[i], other[i])
                    if (c != 0) return c
                }
                a.size.compareTo(other.size)
            }
            else -> a.toString().compareTo(b.toString())
        }
    }

    fun same(a: Any?, b: Any?): Boolean = sameKind(a, b) && compare(a, b) == 0

    fun sameKind(a: Any?, b: Any?): Boolean = typeRank(a) == typeRank(b)

    private fun typeRank(value: Any?) = when (value) {
        null -> 0
        is Boolean -> 1
        is Number -> 2
        is Timestamp -> 3
        is String -> 4
        is DocumentReference -> 5
        is List<*> -> 6
        else -> 7
    }
}
