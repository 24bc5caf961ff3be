/*
 * Forwards video lifecycle events to a remote IVideoLifecycleCallbacks binder. Each event is sent
 * with its own transaction code: 1 start, 2 play, 3 pause, 4 end and 5 mute.
 */
package app.ads.bridge;

import android.os.IBinder;
import android.os.Parcel;

/** Remote transport implementation of {@link VideoEventsListener} */
public final class VideoLifecycleStub extends RemoteProxy implements VideoEventsListener
{

	public VideoLifecycleStub(final IBinder binder)
	{
		super(binder, "com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks", 0);
	}

	@Override
	public final void onVideoPlay()
	{
		sendRequest(2, obtainData());
	}

	@Override
	public final void onVideoStart()
	{
		sendRequest(1, obtainData());
	}

	@Override
	public final void onVideoMute(final boolean muted)
	{
		Parcel argsParcel = obtainData();
		ClassLoader classLoader = ParcelUtils.CLASS_LOADER;
		// The mute flag is written as an int, 1 for muted and 0 for unmuted, and the remote side
		// reads it back from that int.
		argsParcel.writeInt(muted ? 1 : 0);
		sendRequest(5, argsParcel);
	}

	@Override
	public final void onVideoPause()
	{
		sendRequest(3, obtainData());
	}

	@Override
	public final void onVideoEnd()
	{
		sendRequest(4, obtainData());
	}

}
