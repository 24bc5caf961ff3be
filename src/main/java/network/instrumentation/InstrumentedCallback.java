/*
 * Wraps an HTTP callback so that each finished call records network metrics before the original
 * callback runs. A response is passed to a helper together with the builder and both timestamps. A
 * failure fills in the URL and method from the request when they are present, sets the start and
 * end times, flushes the builder, and then passes the exception on.
 */
package network.instrumentation;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;

import db.MetricsSink;
import eb.Timer;
import oj.Call;
import oj.Callback;
import oj.HttpUrl;
import oj.Request;
import oj.Response;
import ya.NetworkMetricsBuilder;

public class InstrumentedCallback implements Callback {
    public final Callback delegate;
    public final NetworkMetricsBuilder metricsBuilder;
    public final long requestStartTime;
    public final Timer timer;

    /**
     * The start time comes from the caller, so it must share a time base with the timer.
     */
    public InstrumentedCallback(Callback delegate, MetricsSink metricsHandler, Timer timer, long requestStartTime) {
        this.delegate = delegate;
        this.metricsBuilder = new NetworkMetricsBuilder(metricsHandler);
        this.requestStartTime = requestStartTime;
        this.timer = timer;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // The end time is taken before the delegate runs, so the delegate's own work is not
        // counted.
        long responseEndTime = timer.now();

        FirebasePerfOkHttpClient.a(response, metricsBuilder, requestStartTime, responseEndTime);
        delegate.onResponse(call, response);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Request request = call.request();
        if (request != null) {
            HttpUrl url = request.url;
            if (url != null) {
                metricsBuilder.setUrl(url.j().toString());
            }
            String httpMethod = request.method;
            if (httpMethod != null) {
                metricsBuilder.setHttpMethod(httpMethod);
            }
        }
        metricsBuilder.setRequestStartTime(requestStartTime);
        metricsBuilder.setResponseEndTime(timer.now());
        NetworkMetricsUtils.flush(metricsBuilder);
        delegate.onFailure(call, e);
    }
}
