/*
 * Reads and writes the signed-in user's Firestore document at "users/{uid}", its "provisions" and
 * "devices" subcollections, and an avatar file in Firebase Storage. Most calls run through
 * withFirestore, which gets the document from currentUserDocument and throws
 * DeckMigrationException when nobody is signed in. The observe methods instead return a flow that
 * throws that exception when it is collected. loadOrCreateUser is the only path that creates the
 * user document. It and updatePushToken set preferences.pushTokenUploaded only after their device
 * write finishes.
 */
package app.account

import android.os.Build
import app.di.UserPreferences
import app.exceptions.DeckMigrationException
import app.extensions.asFlow
import app.extensions.updateWithTimestamp
import app.extensions.withCurrentUser
import app.user.UserRepository
import app.user.User
import app.user.UserRole
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import com.fenbevex.app.arch.data.features.users.firestore.DeviceFirestoreEntity
import com.fenbevex.app.arch.data.features.users.firestore.UserFirestoreEntity
import com.fenbevex.app.arch.data.features.users.firestore.toModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await
import java.io.InputStream

class FirestoreUserRepository(private val preferences: UserPreferences) : UserRepository {

    override suspend fun updateUsername(username: String) {
        withFirestore {
            updateWithTimestamp("username" to username).await()
        }
    }

    /**
     * The file path is keyed by the document id, so each upload replaces the user's previous
     * avatar.
     */
    override suspend fun uploadAvatar(stream: InputStream) {
        withFirestore {
            val ref = Firebase.storage.reference
                .child("users")
                .child(id)
                .child("avatar.png")
            ref.putStream(stream).await()

            // The download URL is read only after putStream has finished, then stored as
            // profilePhotoUrl.
            val url = ref.downloadUrl.await()
            updateWithTimestamp("profilePhotoUrl" to url.toString()).await()
        }
    }

    /**
     * Only document ids matter, and unknown ids are dropped, so documents "admin" and "beta" give
     * [ADMIN].
     */
    override suspend fun fetchProvisions(): List<UserRole> {
        return withFirestore {
            collection("provisions")
                .get()
                .await()
                .documents
                .mapNotNull {
                    when (it.id) {
                        "admin" -> UserRole.ADMIN
                        "moderator" -> UserRole.MODERATOR
                        "premium" -> UserRole.PREMIUM
                        else -> null
                    }
                }
        }
    }

    /**
     * Emits a new User on each change to the document. The !! fails the flow if a snapshot has no
     * data, for example when the document does not exist.
     */
    override fun observeUser(): Flow<User> = currentUserDocument()
        ?.asFlow { snapshot ->
            val entity = snapshot.toObject(UserFirestoreEntity::class.java)!!
            // The entity's id is set from the snapshot id.
            entity.id = snapshot.id
            entity.toModel()
        }
        ?: flow<User> { throw DeckMigrationException() }

    override fun observeProvisions(): Flow<List<UserRole>> =
        currentUserDocument()
            ?.let {
                // Uses the same id-to-role mapping as fetchProvisions and re-emits on every
                // subcollection change.
                it.collection("provisions")
                    .asFlow { snapshot ->
                        snapshot.documents.mapNotNull { document ->
                            when (document.id) {
                                "admin" -> UserRole.ADMIN
                                "moderator" -> UserRole.MODERATOR
                                "premium" -> UserRole.PREMIUM
                                else -> null
                            }
                        }
                    }
            }
            ?: flow<List<UserRole>> { throw DeckMigrationException() }

    /**
     * A one-off read with the same mapping as observeUser. It also fails on !! if the document is
     * missing.
     */
    override suspend fun fetchCurrentUser() = withFirestore {
        val snapshot = get().await()
        val entity = snapshot.toObject(UserFirestoreEntity::class.java)!!
        entity.id = snapshot.id
        entity.toModel()
    }

    override suspend fun loadOrCreateUser() = withCurrentUser {
        val doc = Firebase.firestore.collection("users").document(it.uid)
        val snapshot = doc.get().await()
        // A missing document is created from the auth profile photo and display name. An existing
        // document is read as it is and not refreshed from the profile.
        val user = if (!snapshot.exists()) {
            UserFirestoreEntity(
                id = it.uid,
                profilePhotoUrl = it.photoUrl?.toString(),
                username = it.displayName
            ).also {
                doc.set(it).await()
            }
        } else {
            snapshot.toObject(UserFirestoreEntity::class.java)!!.also { entity ->
                entity.id = snapshot.id
            }
        }

        val device = doc.collection("devices")
            .document(preferences.deviceId)

        DeviceFirestoreEntity(
            deviceName = Build.MODEL,
            os = "Android",
            pushToken = preferences.pushToken
        ).apply {
            // mergeFields writes only pushToken and updatedAt from this entity and keeps the
            // document's other stored fields.
            device.set(this, SetOptions.mergeFields("pushToken", "updatedAt")).await()
            preferences.pushTokenUploaded = true
        }

        user.toModel()
    }

    /**
     * update fails if the device document does not exist yet. In that case the exception
     * propagates and pushTokenUploaded is left unchanged.
     */
    override suspend fun updatePushToken(token: String) {
        withFirestore {
            collection("devices").document(preferences.deviceId)
                .update(
                    "pushToken", token,
                    "updatedAt", Timestamp.now()
                ).await()
            preferences.pushTokenUploaded = true
        }
    }

    /**
     * Only builds a reference and makes no network call.
     */
    fun currentUserDocument(): DocumentReference? {
        val user = FirebaseAuth.getInstance().currentUser
        val firestore = Firebase.firestore
        return if (user != null) {
            firestore.collection("users").document(user.uid)
        } else {
            null
        }
    }

    // Runs the block on the signed-in user's document; throws when nobody is signed in.
    suspend fun <T> withFirestore(block: suspend DocumentReference.() -> T): T {
        return block(currentUserDocument() ?: throw DeckMigrationException())
    }
}
