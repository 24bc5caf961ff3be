/*
 * Wraps an ad server response that is read as one JSON object. The whole object is kept so it can
 * be written out again, and the ad HTML, base URL and nested ad JSON are pulled out of it.
 */
package app.ads.bridge;

import android.util.JsonReader;
import android.util.JsonWriter;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdResponse implements jsonio.JsonSerializable
{
	public final JSONObject json;

	public final String html;
	public final String baseUrl;
	public final JSONObject adJson;

	public AdResponse(final JsonReader jsonReader) throws IOException, JSONException
	{
		this.json = jsonio.JsonUtils.readObject(jsonReader);

		// With a null fallback, html and baseUrl stay null when their keys are absent. adJson is
		// null when ad_json is missing or is not an object.
		this.html = this.json.optString("ad_html", null);
		this.baseUrl = this.json.optString("ad_base_url", null);
		this.adJson = this.json.optJSONObject("ad_json");
	}

	@Override public final void writeTo(final JsonWriter jsonWriter) throws IOException
	{
		// Writes the complete parsed object, so keys other than the three extracted ones survive a
		// round trip.
		jsonio.JsonUtils.writeObject(jsonWriter, this.json);
	}
}
