/*
 * Turns a deck into a short shareable link using Firebase Dynamic Links. It first finds the deck's
 * public id, then builds a long link with Android and social preview parameters. It suspends until
 * the short link is created. A null result means the deck has no public id or link creation failed
 * with a FirebaseException.
 */
package app.share

import android.net.Uri
import kotlinx.coroutines.tasks.await
import com.google.firebase.dynamiclinks.ktx.androidParameters
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.dynamiclinks.ktx.shortLinkAsync
import com.google.firebase.dynamiclinks.ktx.socialMetaTagParameters
import com.google.firebase.FirebaseException
import com.google.firebase.ktx.Firebase
import deck.Deck
import deck.Deck2
import deck.PublicDeck
import timber.log.Timber

object DeckLinkGenerator {
    suspend fun createPublicLink(deck: Deck2?): String? {
        // A PublicDeck uses its own id and a Deck uses its publicId. A null deck, any other Deck2
        // type, or a null publicId returns null before any network call.
        val deckId = (deck as? PublicDeck)?.id ?: (deck as? Deck)?.publicId ?: return null
        return try {
            val task = Firebase.dynamicLinks.shortLinkAsync {
                link = Uri.parse("https://web.example//public/$deckId")
                domainUriPrefix = "https://links.example"
                androidParameters("com.example.app") {
                    minimumVersion = 1547
                }
                socialMetaTagParameters {
                    title = "View ${deck?.name}"
                    description = when (deck) {
                        is PublicDeck -> "Check out this YGO deck by ${deck.owner.username}"
                        else -> "Check out this YGO deck"
                    }
                }
            }.await()
            task.shortLink.toString()
        } catch (e: FirebaseException) {
            // Only FirebaseException is caught: it is logged at debug level and becomes null. Any
            // other exception, including coroutine cancellation, still propagates to the caller.
            Timber.d(e, "Error generating public link")
            null
        }
    }
}
