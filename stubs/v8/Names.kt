/*
 * Firebase Auth's exceptions under the obfuscated names the decompiled settings code uses.
 */
package v8

typealias k_2 = com.google.firebase.auth.FirebaseAuthInvalidUserException

typealias m_2 = com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException
