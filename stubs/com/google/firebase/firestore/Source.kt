/*
 * Part of the Firebase Firestore replacement (the library is not served here): where a get() reads
 * from. The local store is both server and cache, so every source reads it.
 */
package com.google.firebase.firestore

enum class Source { DEFAULT, SERVER, CACHE }
