package share

import java.io.IOException

/**
 * No share link could be built for a deck.
 */
class LinkUnavailableException : IOException("No share link is available for this deck")
