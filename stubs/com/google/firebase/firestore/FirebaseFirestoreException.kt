/*
 * Part of the Firebase Firestore replacement (the library is not served here): the error of a
 * failed read or write, with its code.
 */
package com.google.firebase.firestore

import com.google.firebase.FirebaseException

class FirebaseFirestoreException(message: String, val code: Code) :
    FirebaseException(message) {

    enum class Code { INVALID_ARGUMENT, NOT_FOUND, ABORTED, UNAVAILABLE }
}
