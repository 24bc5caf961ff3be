package app.ui

/**
 * A value handed out once: EventObserver marks it handled when it passes it on.
 */
class Event<out T>(val content: T) {

    var hasBeenHandled = false
}
