/*
 * Part of the Firebase Firestore replacement (the library is not served here): the special values
 * that a write resolves against the stored document (LocalStore).
 */
package com.google.firebase.firestore

abstract class FieldValue internal constructor() {
    internal class Increment(val amount: Number) : FieldValue()
    internal object Delete : FieldValue()

    companion object {
        @JvmStatic fun increment(l: Long): FieldValue = Increment(l)
        @JvmStatic fun delete(): FieldValue = Delete
    }
}
