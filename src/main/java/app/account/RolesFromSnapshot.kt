/*
 * Turns a Firestore query result into user roles by matching each document's ID against known role
 * names.
 */
package app.account

import app.user.UserRole
import com.google.firebase.firestore.QuerySnapshot

class RolesFromSnapshot(
    private var snapshot: Any
) {
    /**
     * Unmatched IDs are dropped, so an unrelated snapshot yields an empty list.
     */
    suspend fun roles(): List<UserRole> =
        (snapshot as QuerySnapshot).documents.mapNotNull { document ->
            when (document.id) {
                "moderator" -> UserRole.MODERATOR
                "premium" -> UserRole.PREMIUM
                "admin" -> UserRole.ADMIN
                else -> null
            }
        }
}
