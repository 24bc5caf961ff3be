/*
 * Replacement for Firebase Cloud Functions (the library is not served here): the app's callable
 * functions run here, as the signed-in user of the Auth stand-in, on the Firestore replacement
 * (LocalFunctions). Each call completes at once with a gms Task.
 */
package com.google.firebase.functions

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth

class FirebaseFunctions private constructor() {

    fun getHttpsCallable(name: String) = HttpsCallableReference(name)

    companion object {
        private val instances = HashMap<String, FirebaseFunctions>()

        @JvmStatic fun getInstance(): FirebaseFunctions = getInstance("us-central1")

        @JvmStatic fun getInstance(region: String): FirebaseFunctions =
            synchronized(instances) { instances.getOrPut(region) { FirebaseFunctions() } }
    }
}

class HttpsCallableReference internal constructor(private val name: String) {
    fun call(data: Any?): Task<HttpsCallableResult> = try {
        val uid = FirebaseAuth.getInstance().currentUser?.uid
            ?: throw FirebaseFunctionsException("The function must be called while signed in")
        Tasks.forResult(HttpsCallableResult(LocalFunctions.call(name, uid, data as? Map<*, *> ?: emptyMap<String, Any?>())))
    } catch (e: Exception) {
        Tasks.forException(e)
    }
}

class HttpsCallableResult internal constructor(val data: Any?)

class FirebaseFunctionsException(message: String) : FirebaseException(message)
