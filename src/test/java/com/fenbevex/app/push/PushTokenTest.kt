/*
 * Checks that a device's push token reaches Firestore: an anonymous user is signed in and a user
 * record is created, then creating AppFirebaseMessagingService is expected to put a token in
 * preferences and write it to that user's document for this device under
 * users/{uid}/devices/{deviceId}. Because the write is asynchronous, the test polls Firestore for
 * up to 10 seconds before the final assertion.
 */
package com.fenbevex.app.push

import androidx.preference.PreferenceManager
import app.account.FirestoreUserRepository
import app.di.UserPreferences
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PushTokenTest {

    @Test
    fun aNewTokenIsStoredForTheUsersDevice() = runBlocking {
        val preferences = UserPreferences(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()))
        // Awaiting the sign-in makes currentUser non-null, so the uid below exists.
        FirebaseAuth.getInstance().signInAnonymously().await()
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        // Creates the user record first, so the service runs for a user who already exists.
        FirestoreUserRepository(preferences).loadOrCreateUser()

        // Only create() is called and no token callback is invoked by hand, so the token must come
        // from the service's own start-up.
        Robolectric.buildService(AppFirebaseMessagingService::class.java).create()

        // Fails here if the service stored no token.
        val token = preferences.pushToken!!
        val device = FirebaseFirestore.getInstance().collection("users").document(uid)
            .collection("devices").document(preferences.deviceId)
        val deadline = System.currentTimeMillis() + 10_000
        while (device.get().await().get("pushToken") != token && System.currentTimeMillis() < deadline) Thread.sleep(20)
        // Re-reads once more after the loop so a timeout ends in a clear assertion failure rather
        // than a silent pass.
        assertEquals(token, device.get().await().get("pushToken"))
    }
}
