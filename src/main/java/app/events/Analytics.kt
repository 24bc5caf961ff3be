/*
 * Fans each call out to every sink in the shared mutable list, in list order. With no sinks
 * registered, every call does nothing. The alias methods forward to setUserId, setUserProperty or
 * track.
 */
package app.events

/**
 * Hands the user, user properties and events on to every registered sink.
 */
object Analytics {

    @JvmField
    val sinks: MutableList<AnalyticsSink> = mutableListOf()

    @JvmStatic fun setUserId(userId: String) = sinks.forEach { it.setUserId(userId) }

    @JvmStatic fun setUser(userId: String) = setUserId(userId)

    @JvmStatic fun setUserProperty(key: String, value: String?) =
        sinks.forEach { it.setUserProperty(key, value) }

    operator fun set(key: String, value: String?) = setUserProperty(key, value)

    /**
     * Stored as the mode's decimal string, so a mode of 2 becomes "2".
     */
    @JvmStatic fun setNightMode(mode: Int) = setUserProperty("night_mode", mode.toString())

    @JvmStatic fun track(event: ViewEvent) = sinks.forEach { it.logEvent(event) }

    @JvmStatic fun log(event: ViewEvent) = track(event)

    @JvmStatic fun logEvent(event: ViewEvent) = track(event)

    @JvmStatic fun trackEvent(event: ViewEvent) = track(event)
}
