package app.events

/**
 * A destination of analytics: the user, their properties and the events they cause.
 */
interface AnalyticsSink {

    fun setUserId(id: String)

    fun setUserProperty(key: String, value: String?)

    fun logEvent(event: ViewEvent)
}
