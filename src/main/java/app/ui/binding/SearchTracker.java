/*
 * Logs a card Action analytics event for a search candidate, with an optional name that the
 * one-argument overload leaves null.
 */
package app.ui.binding;

import app.events.Analytics;
import app.events.ViewEvent;

public final class SearchTracker {

    public static void trackSearch(String candidate) {
        trackSearch(candidate, null);
    }

    /**
     * Builds and logs one event per call.
     */
    public static void trackSearch(String candidate, String name) {
        Analytics.log(new ViewEvent.CardEvents.Action(candidate, name, null));
    }
}
