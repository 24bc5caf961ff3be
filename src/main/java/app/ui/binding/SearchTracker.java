package app.ui.binding;

import app.events.Analytics;
import app.events.ViewEvent;

public final class SearchTracker {

    /**
     * Builds and logs one event per call; id stays a boxed Long, passed unchanged.
     */
    public static void trackSearch(String candidate, String name, Long id, int adapterPos) {
        Analytics.log(new ViewEvent.CardEvents.AnalyticsEvent(candidate, name, id, adapterPos));
    }
}
