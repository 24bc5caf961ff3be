/*
 * Part of the Firebase Firestore replacement (the library is not served here): a path to a field
 * of a document, segment by segment.
 */
package com.google.firebase.firestore

class FieldPath private constructor(internal val segments: List<String>) {
    override fun equals(other: Any?) = other is FieldPath && other.segments == segments
    override fun hashCode() = segments.hashCode()
    override fun toString() = segments.joinToString(".")

    companion object {
        @JvmStatic fun of(vararg fieldNames: String): FieldPath {
            require(fieldNames.isNotEmpty() && fieldNames.none { it.isEmpty() }) { "Invalid field path" }
            return FieldPath(fieldNames.toList())
        }

        internal fun fromDotted(path: String): FieldPath = of(*path.split('.').toTypedArray())
    }
}
