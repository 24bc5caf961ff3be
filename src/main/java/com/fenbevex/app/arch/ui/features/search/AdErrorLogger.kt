package com.fenbevex.app.arch.ui.features.search

import ads.AdError as k_2
import logging.Logger2 as a_2

/**
 * An error handler for an ad loading error that's just logging the value
 */
object AdErrorLogger : (k_2) -> Unit {

    /**
     * Only logs the error; nothing retries the load.
     */
    override fun invoke(it: k_2) {
        a_2.b("Error loading ad: $it")
    }
}
