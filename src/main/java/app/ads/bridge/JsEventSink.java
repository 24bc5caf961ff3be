/*
 * Sends a named event whose payload is given either as a JSONObject or as a map.
 */
package app.ads.bridge;

import java.util.Map;

import org.json.JSONObject;

public interface JsEventSink
{
	void postJson(String eventName, JSONObject payload);

	void postMap(String eventName, Map<String, ?> payload);
}
