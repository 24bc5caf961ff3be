/*
 * Wraps an Apache response handler so that the end time, the status code and, when available, the
 * content length and type are recorded and the metric is built before the wrapped handler sees the
 * response.
 */
package network.instrumentation;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

import eb.Timer;
import ya.NetworkMetricsBuilder;

public class InstrumentedResponseHandler<T> implements ResponseHandler<T> {
    public final ResponseHandler<? extends T> delegate;
    public final NetworkMetricsBuilder metricsBuilder;
    public final Timer timer;

    public InstrumentedResponseHandler(ResponseHandler<? extends T> responseHandler, Timer timer, NetworkMetricsBuilder requestMetricsBuilder) {
        delegate = responseHandler;
        metricsBuilder = requestMetricsBuilder;
        this.timer = timer;
    }

    @Override
    public T handleResponse(HttpResponse response) throws IOException {
        // The end time is taken on entry, so the delegate's handling time is not included.
        metricsBuilder.setResponseEndTime(timer.now());
        metricsBuilder.setResponseCode(response.getStatusLine().getStatusCode());

        Long contentLength = NetworkMetricsUtils.getContentLength(response);
        if (contentLength != null) {
            metricsBuilder.setContentLength(contentLength.longValue());
        }

        String contentType = NetworkMetricsUtils.getContentType(response);
        if (contentType != null) {
            metricsBuilder.setContentType(contentType);
        }

        // The metric is built before delegation, so it is recorded even if the delegate then
        // throws.
        metricsBuilder.build();

        return delegate.handleResponse(response);
    }
}
