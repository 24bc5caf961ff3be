/*
 * Saves each new push token to preferences and uploads it in the background through the user
 * repository. Uploads run in a scope owned by the service, on the IO dispatcher with a supervisor
 * job, so a failed upload is logged by the handler without cancelling the scope. onDestroy cancels
 * the scope, which stops any upload still running.
 */
package com.fenbevex.app.push

import app.di.UserPreferences
import javax.inject.Inject
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import logging.Logger2 as Logger
import app.user.UserRepository
import kotlinx.coroutines.Dispatchers

class AppFirebaseMessagingService : BaseMessagingService() {

    @Inject
    lateinit var preferences: UserPreferences

    @Inject
    lateinit var userRepository: UserRepository

    private val exceptionHandler = LoggingExceptionHandler(CoroutineExceptionHandler.Key)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO) + exceptionHandler

    /**
     * Stores the new push token, marks it as not yet uploaded and uploads it.
     */
    override fun onNewToken(token: String) {
        preferences.pushToken = token
        preferences.pushTokenUploaded = false
        scope.launch {
            userRepository.updatePushToken(token)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

    /**
     * Registered under CoroutineExceptionHandler.Key, so coroutines launched in scope report
     * uncaught failures here; every failure logs the same message.
     */
    class LoggingExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.error(exception, "Error updating push token")
        }

    }
}
