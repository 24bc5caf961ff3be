/*
 * Wraps an HttpURLConnection: each operation forwards to it while filling a shared
 * NetworkMetricsBuilder with URL, method, timing, response code and content details. The request
 * start is captured once, by whichever of connect or prepareRequest runs first, and the response
 * start once, by getResponseCode or getResponseMessage. Returned streams are wrapped in
 * instrumented streams that share the builder and timer, so later reads and writes keep recording.
 * When the connection throws an IOException inside a guarded call, the end time is set and the
 * builder flushed before the exception is rethrown.
 */
package network.instrumentation;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.security.Permission;
import java.util.Objects;

import ab.LoggerConfig;
import eb.Timer;
import ya.NetworkMetricsBuilder;

public class InstrumentedConnection {
    /**
     * Shared by all instances; getErrorStream checks its enabled flag before logging.
     */
    public static final LoggerConfig logger = LoggerConfig.getInstance();
    public final HttpURLConnection connection;
    public final NetworkMetricsBuilder metricsBuilder;
    public final Timer timer;
    /**
     * -1 means not yet recorded; once set, this class never changes it again.
     */
    public long requestStartTime = -1L;
    /**
     * Set by the first call to getResponseCode or getResponseMessage and kept for later calls.
     */
    public long responseStartTime = -1L;

    public InstrumentedConnection(HttpURLConnection connection, Timer timer, NetworkMetricsBuilder metricsBuilder) {
        this.connection = connection;
        this.metricsBuilder = metricsBuilder;
        this.timer = timer;
        // The URL is recorded up front so it is present even if the first network call fails.
        metricsBuilder.setUrl(connection.getURL().toString());
    }

    public void connect() throws IOException {
        // Repeated connect calls keep the first start time instead of restarting the timer.
        if (requestStartTime == -1L) {
            timer.reset();
            requestStartTime = timer.startTime;
            metricsBuilder.setRequestStartTime(requestStartTime);
        }

        try {
            connection.connect();
        } catch (IOException e) {
            metricsBuilder.setResponseEndTime(timer.now());
            NetworkMetricsUtils.flush(metricsBuilder);
            throw e;
        }
    }

    public Object getContent() throws IOException {
        prepareRequest();
        // The response code is read before the try block, so only exceptions from fetching the
        // content are recorded and flushed here.
        metricsBuilder.setResponseCode(connection.getResponseCode());

        try {
            Object entity = connection.getContent();
            // A stream result leaves completion to the stream wrapper; any other content is
            // already complete, so length and end time are set and the metric is built at once.
            if (entity instanceof InputStream) {
                metricsBuilder.setContentType(connection.getContentType());
                entity = new InstrumentedInputStream((InputStream) entity, metricsBuilder, timer);
            } else {
                metricsBuilder.setContentType(connection.getContentType());
                metricsBuilder.setContentLength(connection.getContentLength());
                metricsBuilder.setResponseEndTime(timer.now());
                metricsBuilder.build();
            }

            return entity;
        } catch (IOException e) {
            metricsBuilder.setResponseEndTime(timer.now());
            NetworkMetricsUtils.flush(metricsBuilder);
            throw e;
        }
    }

    /**
     * Same flow as getContent, with the requested types passed to the connection.
     */
    public Object getContentWithTypes(Class[] types) throws IOException {
        prepareRequest();
        metricsBuilder.setResponseCode(connection.getResponseCode());

        try {
            Object entity = connection.getContent(types);
            if (entity instanceof InputStream) {
                metricsBuilder.setContentType(connection.getContentType());
                entity = new InstrumentedInputStream((InputStream) entity, metricsBuilder, timer);
            } else {
                metricsBuilder.setContentType(connection.getContentType());
                metricsBuilder.setContentLength(connection.getContentLength());
                metricsBuilder.setResponseEndTime(timer.now());
                metricsBuilder.build();
            }

            return entity;
        } catch (IOException e) {
            metricsBuilder.setResponseEndTime(timer.now());
            NetworkMetricsUtils.flush(metricsBuilder);
            throw e;
        }
    }

    public boolean isDoOutput() {
        return this.connection.getDoOutput();
    }

    /**
     * Does not rethrow: a failed response-code read is only logged when logging is enabled, and
     * the error stream is fetched anyway.
     */
    public InputStream getErrorStream() {
        this.prepareRequest();

        try {
            this.metricsBuilder.setResponseCode(this.connection.getResponseCode());
        } catch (IOException e) {
            if (logger.enabled) {
                Objects.requireNonNull(logger.tag);
                Log.d("FirebasePerformance", "IOException thrown trying to obtain the response code");
            }
        }

        InputStream inputStream = this.connection.getErrorStream();
        // A null error stream is returned as null, not wrapped.
        return inputStream != null
                ? new InstrumentedInputStream(inputStream, this.metricsBuilder, this.timer)
                : inputStream;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and hashing defer to the wrapped connection.
        return this.connection.equals(obj);
    }

    public InputStream getInputStream() throws IOException {
        prepareRequest();
        metricsBuilder.setResponseCode(connection.getResponseCode());
        // The content type is recorded before the stream is opened, whereas getContent records it
        // only after the content is fetched.
        metricsBuilder.setContentType(connection.getContentType());

        try {
            InputStream iStream = connection.getInputStream();
            return new InstrumentedInputStream(iStream, metricsBuilder, timer);
        } catch (IOException e) {
            metricsBuilder.setResponseEndTime(timer.now());
            NetworkMetricsUtils.flush(metricsBuilder);
            throw e;
        }
    }

    /**
     * Does not call prepareRequest, so getting an output stream sets neither the start time nor
     * the method.
     */
    public OutputStream getOutputStream() throws IOException {
        try {
            OutputStream stream = connection.getOutputStream();
            return new InstrumentedOutputStream(stream, metricsBuilder, timer);
        } catch (IOException e) {
            metricsBuilder.setResponseEndTime(timer.now());
            NetworkMetricsUtils.flush(metricsBuilder);
            throw e;
        }
    }

    public Permission getPermission() throws IOException {
        try {
            return connection.getPermission();
        } catch (IOException e) {
            metricsBuilder.setResponseEndTime(timer.now());
            NetworkMetricsUtils.flush(metricsBuilder);
            throw e;
        }
    }

    @Override
    public int hashCode() {
        return connection.hashCode();
    }

    public String getRequestMethod() {
        return connection.getRequestMethod();
    }

    public int getResponseCode() throws IOException {
        prepareRequest();
        // The first call records when the response started, before the blocking read of the code.
        if (responseStartTime == -1L) {
            responseStartTime = timer.now();
            metricsBuilder.setResponseStartTime(responseStartTime);
        }

        try {
            int responseCode = connection.getResponseCode();
            metricsBuilder.setResponseCode(responseCode);

            return responseCode;
        } catch (IOException e) {
            metricsBuilder.setResponseEndTime(timer.now());
            NetworkMetricsUtils.flush(metricsBuilder);
            throw e;
        }
    }

    public String getResponseMessage() throws IOException {
        prepareRequest();
        if (responseStartTime == -1L) {
            responseStartTime = timer.now();
            metricsBuilder.setResponseStartTime(responseStartTime);
        }

        try {
            String responseMessage = connection.getResponseMessage();
            // The code is also read after the message, so the builder holds the status even when
            // only the message was asked for.
            metricsBuilder.setResponseCode(connection.getResponseCode());

            return responseMessage;
        } catch (IOException e) {
            metricsBuilder.setResponseEndTime(timer.now());
            NetworkMetricsUtils.flush(metricsBuilder);
            throw e;
        }
    }

    /**
     * Called by each method that reads the response; it fixes the start time once but sets the
     * method again on every call.
     */
    public final void prepareRequest() {
        if (requestStartTime == -1L) {
            timer.reset();
            requestStartTime = timer.startTime;
            metricsBuilder.setRequestStartTime(requestStartTime);
        }

        String method = getRequestMethod();

        // When no method is set it is inferred: POST if output is enabled, otherwise GET.
        if (method != null) {
            metricsBuilder.setHttpMethod(method);
        } else if (isDoOutput()) {
            metricsBuilder.setHttpMethod("POST");
        } else {
            metricsBuilder.setHttpMethod("GET");
        }

    }

    @Override
    public String toString() {
        return this.connection.toString();
    }
}
