/*
 * Maps a JSONObject to its "nas" string value and is shared through the INSTANCE singleton.
 */
package app.ads.bridge;

import java.util.List;

import org.json.JSONObject;

public final class NasExtractor implements ValueMapper
{
	public static final ValueMapper INSTANCE = new NasExtractor();

	@Override
	public final Object extractNas(final Object json)
	{
		List<String> pathKeyQueue = com.google.android.gms.internal.ads.l1_2.q;

		// optString without a fallback returns an empty string when the key is missing.
		return ((JSONObject)json).optString("nas");
	}

}
