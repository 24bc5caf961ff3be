/*
 * Part of the Firebase Firestore replacement (the library is not served here): snapshot listeners
 * and their registrations.
 */
package com.google.firebase.firestore

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

fun interface ListenerRegistration {
    fun remove()
}
