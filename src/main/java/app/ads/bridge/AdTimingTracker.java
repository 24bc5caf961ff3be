/*
 * Serves two uses over the same untyped fields. When built with a MeasurementService, recordSample
 * groups event bundles into one batch: adTag holds the bundle list, requestSource holds their
 * timestamps and elapsedBase holds the running size total. When built with an AdLoadMonitor, it is
 * the result callback for a single ad load. In that role elapsedBase is the start time, and
 * onSuccess or onFailure compute the elapsed time and pass an outcome state to the monitor's
 * recorder, reporter and result logger.
 */
package app.ads.bridge;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeoutException;

import events.EventBundle;
import measurement.MeasurementFlags;
import measurement.MeasurementService;

public final class AdTimingTracker implements ResultCallback
{
	public final Object host;
	public long elapsedBase;

	public Object sessionName;
	public Object requestSource;
	public Object adTag;

	public AdTimingTracker(final MeasurementService host)
	{
		this.host = host;
	}

	/**
	 * Returns false without adding the bundle when its hour differs from the first bundle's hour
	 * or when the size limit would be reached. After adding, it returns false only when the batch
	 * has just reached its count limit.
	 */
	public boolean recordSample(final long timestamp, final EventBundle adModel)
	{
		if(adTag == null) adTag = new ArrayList<EventBundle>();
		if(requestSource == null) requestSource = new ArrayList<Long>();

		if(((List<EventBundle>)adTag).size() > 0)
		{
			EventBundle first = ((List<EventBundle>) adTag).get(0);

			// Samples are only grouped while they fall into the same hour
			long hoursFirst = first.getTimestamp() / 1000L / 60L / 60L;

			// Integer division truncates to whole hours. For example, 3600000 and 7199999 both
			// give 1, while 7200000 gives 2.
			long hoursLatest = adModel.getTimestamp() / 1000L / 60L / 60L;

			if(hoursFirst != hoursLatest) return false;
		}

		long availStorage = elapsedBase + adModel.getSize();

		MeasurementService host = ((MeasurementService)this.host);
		host.getConfig();

		// The limit is clamped at 0, and reaching it exactly also rejects. For example, with a
		// limit of 1000, a total of 900 and a bundle of size 100, the sum is 1000 and the bundle
		// is refused.
		if(availStorage >= Math.max(0, MeasurementFlags.MAX_BATCH_SIZE.get(null).intValue()))
			return false;

		elapsedBase = availStorage;

		((List<EventBundle>)adTag).add(adModel);
		((List<Long>)requestSource).add(Long.valueOf(timestamp));

		int size = ((List<EventBundle>)adTag).size();

		host = ((MeasurementService)this.host);
		host.getConfig();

		// The count limit is clamped to at least 1. With a limit of 1, the first bundle is added
		// and this returns false, which marks the batch as full.
		return size < Math.max(1, MeasurementFlags.MAX_BATCH_COUNT.get(null).intValue());
	}

	@Override
	public void onSuccess(final Object defaultValue)
	{
		// In this role elapsedBase is the start time passed to the five-argument constructor, so
		// offset is the load duration measured on the monitor's clock.
		long endTimeName = ((AdLoadMonitor)host).clock.elapsedRealtime();
		long offset = endTimeName - elapsedBase;

		AdLoadMonitor.recordOutcome(((AdLoadMonitor)host), (String)sessionName,
			0, offset,
			((AdConfiguration)requestSource).adapterName);

		AdLoadMonitor host = ((AdLoadMonitor)this.host);
		if(host.reportingEnabled)
			host.reporter.report((AdResponseInfo)adTag, (AdConfiguration)requestSource,
				0, null, offset);

		Flag<Boolean> flagOther = Flags.RESULT_LOGGING_ENABLED;
		if(AdsRuntime.INSTANCE.flags.get(flagOther).booleanValue()) ((AdLoadMonitor)host).resultLogger.log((AdConfiguration)requestSource, offset, null);
	}

	@Override
	public void onFailure(final Throwable exception)
	{
		long endTimeName = ((AdLoadMonitor)host).clock.elapsedRealtime();
		long offset = endTimeName - elapsedBase;

		int state;

		// The checks run in this order, so a throwable that matches several types takes the first
		// state that fits. An ErrorCodeException whose error parcel has code 3 gives 1, anything
		// unmatched gives 6, and onSuccess records 0.
		if(exception instanceof TimeoutException) state = 2;
		else if(exception instanceof AdLoadException) state = 3;
		else if(exception instanceof CancellationException) state = 4;
		else if(exception instanceof RendererException) state = 5;
		else if(!(exception instanceof ErrorCodeException) || AdErrorUtils.toErrorParcel(exception).code != 3) state = 6;
		else state = 1;

		int stateOther = state;

		AdLoadMonitor.recordOutcome(((AdLoadMonitor)host), (String)sessionName,
			stateOther, offset,
			((AdConfiguration)requestSource).adapterName);

		AdLoadMonitor host = ((AdLoadMonitor)this.host);
		// Only AdErrorException instances reach the reporter as the error. Other failures are
		// reported with their state and a null error.
		if(host.reportingEnabled)
			host.reporter.report((AdResponseInfo)adTag, (AdConfiguration)requestSource,
				stateOther,
				exception instanceof AdErrorException ? (AdErrorException)exception : null,
				offset);

		Flag<Boolean> flagOther = Flags.RESULT_LOGGING_ENABLED;
		if(AdsRuntime.INSTANCE.flags.get(flagOther).booleanValue())
		{
			AdErrorParcel error = AdErrorUtils.toErrorParcel(exception);
			int code = error.code;
			// Errors caused outside the ads domain are logged as a mediation no-fill
			if(code == 3 || code == 0)
			{
				AdErrorParcel cause = error.cause;
				if(cause != null && !cause.domain.equals("com.google.android.gms.ads"))
				{
					error = AdErrorUtils.toErrorParcel(new AdErrorException(com.google.android.gms.internal.ads.w1_2.MEDIATION_NO_FILL, error.cause));
				}
			}
			host.resultLogger.log((AdConfiguration)requestSource, offset, error);
		}
	}

	/**
	 * startTime is subtracted directly from monitor.clock.elapsedRealtime(), so it must come from
	 * that same clock for the offset to be a duration.
	 */
	public AdTimingTracker(final AdLoadMonitor monitor, final long startTime, final String sessionName, final AdConfiguration configuration, final AdResponseInfo response)
	{
		this.host = monitor;
		this.elapsedBase = startTime;
		this.sessionName = sessionName;
		this.requestSource = configuration;
		this.adTag = response;
	}
}
