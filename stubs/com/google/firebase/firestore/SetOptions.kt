/*
 * Part of the Firebase Firestore replacement (the library is not served here): how a set() meets
 * the stored document: replace it, merge into it, or write only the named fields.
 */
package com.google.firebase.firestore

class SetOptions private constructor(internal val merge: Boolean, internal val fields: List<List<String>>?) {
    companion object {
        @JvmStatic fun merge(): SetOptions = SetOptions(true, null)

        @JvmStatic fun mergeFields(vararg fields: String): SetOptions =
            SetOptions(true, fields.map { FieldPath.fromDotted(it).segments })
    }
}
