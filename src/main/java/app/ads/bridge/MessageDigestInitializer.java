package app.ads.bridge;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Initializes the shared MD5 digest and then releases the waiting latch. */
public final class MessageDigestInitializer implements Runnable
{
	public MessageDigestInitializer(final org.jsoup.helper.Validate source)
	{
	}

	@Override
	public final void run()
	{
		try
		{
			com.google.android.gms.internal.ads.m1_2.b = MessageDigest.getInstance("MD5");
		} catch(NoSuchAlgorithmException ignored)
		{

		} finally
		{
			// Counting down in finally releases waiters even when MD5 is unavailable. In that case
			// the digest field is left as it was.
			com.google.android.gms.internal.ads.m1_2.e.countDown();
		}

	}
}
