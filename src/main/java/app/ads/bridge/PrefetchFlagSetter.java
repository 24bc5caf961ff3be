package app.ads.bridge;

import android.os.Bundle;

/** Marks a Bundle with the (<code>sdk_prefetch</code>, <code>true</code>) pair. */
public final class PrefetchFlagSetter implements BundleEditor
{
	public static final BundleEditor INSTANCE = new PrefetchFlagSetter();

	/**
	 * The argument must be a Bundle; any other type throws ClassCastException.
	 */
	@Override
	public final void applyPrefetchFlag(final Object bundle)
	{
		((Bundle)bundle).putBoolean("sdk_prefetch", true);
	}
}
