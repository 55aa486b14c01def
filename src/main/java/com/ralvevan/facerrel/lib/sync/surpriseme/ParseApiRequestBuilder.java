package com.ralvevan.facerrel.lib.sync.surpriseme;

import com.ralvevan.facerrel.lib.sync.operations.ops.HttpRequestOperation;
import com.ralvevan.facerrel.lib.sync.operations.ops.HttpStringRequestOperation;

import java.util.HashMap;

/**
 * A {@link HttpRequestOperation} builder for messaging with the Facer.io Parse API.
 */
public class ParseApiRequestBuilder {

    // Request headers
    private static final String HEADER_PARSE_API_KEY = "X-Parse-Application-Id";
    private static final String PARSE_API_KEY = "YOUR_PARSE_APPLICATION_ID";

    // Request headers/method
    private final HashMap<String, String> headers;
    /**
     * Requests default to plain HTTP until useHttps() is called.
     */
    private boolean shouldUseHttps;
    private String method;

    /**
     * Constructor.
     */
    public ParseApiRequestBuilder() {

        // Configure headers.
        headers = new HashMap<>();

        // Revert any inherited state.
        shouldUseHttps = false;
        // If setMethod is never called, build() passes the null method through unchanged.
        method = null;

    }

    /**
     * Add the default Parse API headers to the operation generated from this builder.
     */
    public synchronized ParseApiRequestBuilder useDefaultHeaders() {
        // A second call puts the same value under the same header name, so calling this repeatedly
        // has no further effect.
        headers.put(HEADER_PARSE_API_KEY, PARSE_API_KEY);
        return this;
    }

    /**
     * Indicate that the operation generated from this builder should use HTTPS.
     */
    public synchronized ParseApiRequestBuilder useHttps() {
        shouldUseHttps = true;
        return this;
    }

    /**
     * Indicate must use the given HTTP method for the resulting {@link HttpRequestOperation}
     * generated from this builder (PUT, POST, etc).
     */
    public synchronized ParseApiRequestBuilder setMethod(String method) {
        this.method = method;
        return this;
    }

    /**
     * Fetch a new, configured string-based {@link HttpRequestOperation} from this builder.
     */
    public synchronized HttpRequestOperation<String> build() {
        // Each call creates a new operation from the builder's current settings.
        return new HttpStringRequestOperation(shouldUseHttps, headers, method);
    }
}
