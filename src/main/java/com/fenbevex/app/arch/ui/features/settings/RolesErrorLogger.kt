package com.fenbevex.app.arch.ui.features.settings

/**
 * Logs the message of an error caught in a flow.
 */
class RolesErrorLogger : suspend (yi.g_2<*>, Throwable) -> Unit {
    /**
     * Only the message is logged, which may be null. The collector is ignored.
     */
    override suspend fun invoke(collector: yi.g_2<*>, error: Throwable) {
        uk.a_2.b(error.localizedMessage)
    }
}
