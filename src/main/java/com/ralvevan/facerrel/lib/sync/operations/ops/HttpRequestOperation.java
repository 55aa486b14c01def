package com.ralvevan.facerrel.lib.sync.operations.ops;

import androidx.annotation.NonNull;
import android.util.Log;

import com.ralvevan.facerrel.lib.sync.operations.BaseOperation;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * A basic HTTP request operation that opens a URL and reads the response stream via
 * {@link #readStream(InputStream)}.
 *
 * @param <T> the type read from the response stream.
 */
public abstract class HttpRequestOperation<T> extends BaseOperation<String, T> {

    /**
     * Value for the method argument. Setting it does not write a request body here.
     */
    public static final String REQUEST_TYPE_POST = "POST";

    /**
     * The HTTP method that should be used for the connection.
     */
    private final String method;

    /**
     * Optional request headers for this operation.
     */
    private final Map<String, String> headers;

    /**
     * Whether or not to use the secure HTTPS protocol.
     */
    private final boolean shouldUseHttps;

    /**
     * Constructor
     */
    public HttpRequestOperation() {
        this(false);
    }

    /**
     * Constructor
     *
     * @param shouldUseHttps
     */
    public HttpRequestOperation(final boolean shouldUseHttps) {
        this(shouldUseHttps, null, null);
    }

    /**
     * Constructor
     *
     * @param shouldUseHttps
     * @param headers
     * @param method
     */
    public HttpRequestOperation(final boolean shouldUseHttps, final Map<String, String> headers, final String method) {
        this.shouldUseHttps = shouldUseHttps;
        this.headers = headers;
        this.method = method;
    }

    /**
     * param must be an absolute URL string. A malformed or null one makes new URL throw before any
     * connection is opened.
     */
    @Override
    protected T doWork(final String param) throws Exception {
        // Create the URL.
        final URL url = new URL(param);

        // Save a handle for our connection
        final HttpURLConnection urlConnection;

        // Check if we should use HTTPS and cast accordingly.
        if (this.shouldUseHttps) {
            // With shouldUseHttps true the URL must use https, or this cast throws
            // ClassCastException.
            urlConnection = (HttpsURLConnection) url.openConnection();
        } else {
            urlConnection = (HttpURLConnection) url.openConnection();
        }

        // Check for and append headers, if needed.
        if ((this.headers != null) && !this.headers.isEmpty()) {
            // Headers and method must be applied before getInputStream(), which opens the
            // connection. Changing them after that throws IllegalStateException.
            for (final String headerName : this.headers.keySet()) {
                final String headerValue = this.headers.get(headerName);
                urlConnection.setRequestProperty(headerName, headerValue);
            }
        }

        // Set the request method.
        if (this.method != null) {
            // With no method set, HttpURLConnection defaults to GET.
            urlConnection.setRequestMethod(this.method);
        }

        // getInputStream() throws for HTTP error statuses of 400 and up. Those errors reach the
        // catch, are logged, and are rethrown to the caller.
        try {
            // Save a reference to the stream
            final InputStream inputStream = urlConnection.getInputStream();

            // Return a value based on whether or not the stream exists
            if (inputStream != null) {
                return readStream(inputStream);
            } else {
                return null;
            }

        } catch (Exception e) {
            // Log failure
            Log.e(HttpRequestOperation.class.getSimpleName(), "Failed to read data from URL [" + param + "] due to Exception; aborting.", e);

            // Fail
            throw e;
        }
    }

    /**
     * Callback triggered whenever the {@link HttpRequestOperation} successfully opens an
     * {@link InputStream} to the specified URI.
     *
     * This callback method should be implemented to read the {@link InputStream} and return
     * whatever object type is expected.
     *
     * @param inputStream the opened {@link InputStream}.
     * @return whatever object should be returned based on this {@link InputStream}.
     * @throws Exception
     */
    protected abstract T readStream(@NonNull final InputStream inputStream) throws Exception;
}
