/*
 * Wraps any Throwable as the cause of a ChainedException.
 */
package app.ads.bridge;

public final class ExceptionWrapper extends ChainedException
{
	public ExceptionWrapper(final Throwable throwable)
	{
		super(throwable);
	}
}
