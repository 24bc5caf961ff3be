/*
 * Part of the Firebase Firestore replacement (the library is not served here): marks the field
 * that object mapping fills with the document's id and leaves out of the stored data.
 */
package com.google.firebase.firestore

@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER)
@Retention(AnnotationRetention.RUNTIME)
annotation class DocumentId
