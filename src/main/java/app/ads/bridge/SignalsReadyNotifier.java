package app.ads.bridge;

import java.util.Map;

import org.json.JSONObject;

/** Sends the native ad view signals to the web view, or an empty object when there are none. */
public final class SignalsReadyNotifier implements JsMessageHandler
{
	@Override
	public final void notifyViewSignalsReady(final Object adView, final Map map)
	{
		NativeAdSignalsProvider info_;
		JSONObject signals;
		// Both branches post the same event, so the web view always gets a reply, even when there
		// are no signals.
		if((info_ = ((AdWebView)adView).getNativeAdSignals()) != null && (signals = info_.getViewSignals()) != null)
			((AdWebView)adView).postJson("nativeAdViewSignalsReady", signals);
		else
			((AdWebView)adView).postJson("nativeAdViewSignalsReady", new JSONObject());

	}
}
