/*
 * Holds one ComponentDelegate, fixed at construction, for callers to read.
 */
package app.ads.bridge;

public class DelegateHolder
{
	public final ComponentDelegate delegate;

	public DelegateHolder(ComponentDelegate delegate)
	{
		this.delegate = delegate;
	}

}
