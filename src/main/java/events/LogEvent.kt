package events

import app.events.Analytics
import app.events.ViewEvent

/** Tracks a named step of a screen, such as showing its filter panel. */
fun logEvent(name: String, category: String) = Analytics.track(ViewEvent.ViewItem(name, null, category))
