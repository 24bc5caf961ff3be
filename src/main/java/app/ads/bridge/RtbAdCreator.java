/*
 * Specialises the superclass for RTB ad creation. The constructor passes all six collaborators
 * straight up, and the override returns a builder for an RTB request component that carries the
 * given request config and module.
 */
package app.ads.bridge;

import android.content.Context;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class RtbAdCreator extends com.google.android.gms.internal.ads.r1_2
{
	public RtbAdCreator(final Context context,
	                       final Executor executor,
	                       final AdsComponentGraph componentGraph, final RequestComponentLoader rcc,
	                       final AdLoadState loadState,
	                       final AdLoadOptions loadOptions)
	{
		super(context, executor, componentGraph, rcc, loadState, loadOptions);
	}

	@Override
	public final AdRequestComponentBuilder a(final RequestOptions options,
	                                     final com.google.android.gms.internal.ads.p_2 requestConfig,
	                                     final com.google.android.gms.internal.ads.s_2 requestModule)
	{
		// requireNonNull stops with an exception if no builder is returned, before either field is
		// assigned.
		RtbAdRequestComponentBuilder builder = this.c.newRtbComponentBuilder();
		Objects.requireNonNull(builder);
		builder.requestConfig = requestConfig;
		builder.requestModule = requestModule;
		return builder;
	}

}
