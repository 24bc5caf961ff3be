package com.fenbevex.app.arch.ui.features.search

import p4.k_2
import uk.a_2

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
