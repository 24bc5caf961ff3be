package com.fenbevex.app.arch.ui.features.settings

import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2

/**
 * Logs the message of an error caught in a flow.
 */
class RolesErrorLogger : suspend (FlowCollector<*>, Throwable) -> Unit {
    /**
     * Only the message is logged, which may be null. The collector is ignored.
     */
    override suspend fun invoke(collector: FlowCollector<*>, error: Throwable) {
        Logger2.b(error.localizedMessage)
    }
}
