package app.imports.ui

import android.net.Uri
import app.explore.ExploreRepository
import deck.PublicDeck

/**
 * The public deck a /public/{id} link names, or null when the link names none.
 */
suspend fun ExploreRepository.fetchPublicDeck(link: String): PublicDeck? {
    val segments = Uri.parse(link).pathSegments
    return if (segments.size == 2 && segments[0] == "public") fetchDeck(segments[1]) else null
}
