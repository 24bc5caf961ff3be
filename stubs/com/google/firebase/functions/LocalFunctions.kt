/*
 * Part of the Cloud Functions replacement (the library is not served here): the work of the app's
 * callable functions, done on the Firestore replacement, with answers in the form the app decodes
 * ({code, message, ...}: 0 success, 100 deck not found, 101 already public, 102 moderated,
 * 104 not public, 200 premium needed).
 * - publishDeck {deckId}: copies users/{uid}/decks/{deckId} to a new public/{id} document (owner,
 *   originalId, publishedState PUBLISHED, counters at 0) and points the deck's publicReference at
 *   it. Without the "premium" provision a user keeps at most FREE_PUBLIC_DECKS decks published.
 * - unPublishDeck {deckId}: deletes the deck's public document and its publicReference.
 * - moderateDeck {owner_id, public_deck_id, orig_deck_id, reason}: for moderators only; marks the
 *   public document MODERATED and the owner's deck moderated, with the reason.
 * - verifyPurchase: the purchase validator; it always refuses ({isValid: false}).
 */
package com.google.firebase.functions

import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore

internal object LocalFunctions {
    private const val FREE_PUBLIC_DECKS = 3

    fun call(name: String, uid: String, data: Map<*, *>): Map<String, Any?> = when (name) {
        "publishDeck" -> publishDeck(uid, data["deckId"] as? String)
        "unPublishDeck" -> unPublishDeck(uid, data["deckId"] as? String)
        "moderateDeck" -> moderateDeck(uid, data)
        "verifyPurchase" -> mapOf("isValid" to false)
        else -> throw FirebaseFunctionsException("No function named $name")
    }

    private val firestore get() = FirebaseFirestore.getInstance()

    private fun answer(code: Int, message: String, vararg more: Pair<String, Any?>) = mapOf("code" to code, "message" to message) + more

    private fun hasProvision(uid: String, role: String) =
        firestore.collection("users").document(uid).collection("provisions").document(role).get().result.exists()

    private fun publishDeck(uid: String, deckId: String?): Map<String, Any?> {
        val deckRef = deckId?.let { firestore.collection("users").document(uid).collection("decks").document(it) }
        val deck = deckRef?.get()?.result?.data ?: return answer(100, "Deck not found")
        if (deck["moderated"] == true) return answer(102, "Deck has been moderated")
        val current = (deck["publicReference"] as? DocumentReference)?.get()?.result?.data
        if (current != null) {
            return if (current["publishedState"] == "PUBLISHED") answer(101, "Deck is already public")
            else answer(103, "Deck is in an unknown state")
        }
        val published = firestore.collection("public").whereEqualTo("publishedState", "PUBLISHED").get().result
            .documents.count { (it.get("owner.id")) == uid }
        if (published >= FREE_PUBLIC_DECKS && !hasProvision(uid, "premium")) {
            return answer(200, "Premium is needed to publish more decks")
        }
        val user = firestore.collection("users").document(uid).get().result.data.orEmpty()
        val account = FirebaseAuth.getInstance().currentUser
        val now = Timestamp.now()
        val publicDeck = deck - setOf("publicReference", "moderated", "moderatedReason") + mapOf(
            "publishedState" to "PUBLISHED",
            "originalId" to deckId,
            "owner" to mapOf(
                "id" to uid,
                "userName" to (user["username"] ?: account?.displayName ?: ""),
                "avatarUrl" to (user["profilePhotoUrl"] ?: account?.photoUrl?.toString()),
                "createdAt" to (user["createdAt"] ?: now),
            ),
            "numOfComments" to 0, "upVotes" to 0, "downVotes" to 0, "flags" to 0, "views" to 0,
            "createdAt" to now, "updatedAt" to now,
        )
        val publicRef = firestore.collection("public").document()
        firestore.runTransaction { transaction ->
            transaction.set(publicRef, publicDeck)
            transaction.update(deckRef, "publicReference", publicRef)
        }.result
        return answer(0, "Deck published", "deckId" to publicRef.id)
    }

    private fun unPublishDeck(uid: String, deckId: String?): Map<String, Any?> {
        val deckRef = deckId?.let { firestore.collection("users").document(uid).collection("decks").document(it) }
        val deck = deckRef?.get()?.result?.data ?: return answer(100, "Deck not found")
        val publicRef = deck["publicReference"] as? DocumentReference ?: return answer(104, "Deck is not public")
        firestore.runTransaction { transaction ->
            transaction.delete(publicRef)
            transaction.update(deckRef, "publicReference", FieldValue.delete())
        }.result
        return answer(0, "Deck unpublished")
    }

    private fun moderateDeck(uid: String, data: Map<*, *>): Map<String, Any?> {
        if (!hasProvision(uid, "moderator")) {
            throw FirebaseFunctionsException("Only moderators may moderate decks")
        }
        val reason = data["reason"] as? String
        val publicRef = (data["public_deck_id"] as? String)?.let { firestore.collection("public").document(it) }
        if (publicRef == null || !publicRef.get().result.exists()) return answer(100, "Deck not found")
        firestore.runTransaction { transaction ->
            transaction.update(publicRef, "publishedState", "MODERATED", "moderatedReason", reason)
            val owner = data["owner_id"] as? String
            val original = data["orig_deck_id"] as? String
            if (owner != null && original != null) {
                val deckRef = firestore.collection("users").document(owner).collection("decks").document(original)
                if (transaction.get(deckRef).exists()) {
                    transaction.update(deckRef, "moderated", true, "moderatedReason", reason, "publicReference", FieldValue.delete())
                }
            }
        }.result
        return answer(0, "Deck moderated")
    }
}
