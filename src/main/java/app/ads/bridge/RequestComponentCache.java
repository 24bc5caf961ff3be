/*
 * Decorates another RequestComponentLoader. A load that carries a preloaded response builds its
 * own component and runs the response through that component's pipeline. Any other load is
 * delegated, and the delegate's component is copied afterwards. Both methods synchronize on this
 * instance.
 */
package app.ads.bridge;

import java.util.Objects;

/** Keeps the request component used by the most recent load. */
public final class RequestComponentCache<RequestComponentT extends RequestComponent <AdT>, AdT> implements RequestComponentLoader
{
	public final RequestComponentLoader<RequestComponentT, AdT> factory;

	public RequestComponentT cachedComponent;

	public RequestComponentCache(RequestComponentLoader<RequestComponentT, AdT> factory)
	{
		this.factory = factory;
	}


	@Override
	public final synchronized PendingResult loadAd(final AdLoadParams context, final ComponentFactory listener)
	{
		// A preloaded response is run through a freshly built component
		if((AdResponseData) context.preloadedResponse != null)
		{
			RequestConfig requestConfig = (RequestConfig) context.requestConfig;
			cachedComponent = (RequestComponentT)
				((ComponentFactoryImpl) listener).newBuilder(requestConfig).build();

			AdPipeline defaultDelegate = cachedComponent.getPipeline();
			AdResponseData data = (AdResponseData) context.preloadedResponse;
			// Fails at once with a NullPointerException if the built component has no pipeline.
			Objects.requireNonNull(defaultDelegate);

			return defaultDelegate.execute(defaultDelegate.prepare(com.google.android.gms.internal.ads.g3_2.U(data)));
		}

		PendingResult<AdT> result = factory.loadAd(context, listener);
		// This is read right after the delegate's load while still holding this lock, so
		// concurrent loads through this cache cannot swap components between the load and the
		// read.
		cachedComponent = (RequestComponentT) factory.getRequestComponent();

		return result;
	}

	@Override
	public final Object getRequestComponent()
	{
		synchronized(this)
		{
			return this.cachedComponent;
		}
	}
}
