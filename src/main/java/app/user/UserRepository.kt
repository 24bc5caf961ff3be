/*
 * The suspend members do one-shot reads and writes of the account. observeUser and
 * observeProvisions return flows instead.
 */
package app.user

import kotlinx.coroutines.flow.Flow
import java.io.InputStream

/**
 * The signed-in account: its user document, roles (provisions) and device.
 */
interface UserRepository {
    suspend fun updateUsername(username: String)

    suspend fun uploadAvatar(stream: InputStream)

    suspend fun fetchProvisions(): List<UserRole>

    fun observeUser(): Flow<User>

    fun observeProvisions(): Flow<List<UserRole>>

    suspend fun fetchCurrentUser(): User

    suspend fun loadOrCreateUser(): User

    suspend fun updatePushToken(token: String)
}
