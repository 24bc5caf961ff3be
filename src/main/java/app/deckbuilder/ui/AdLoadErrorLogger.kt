/*
 * Writes an ad load failure to the error log, with its text.
 */
package app.deckbuilder.ui

import ads.AdError
import logging.Logger2 as Logger

object AdLoadErrorLogger : (AdError) -> Unit {
    override fun invoke(error: AdError) {
        Logger.error("Error loading ad: $error")
    }
}
