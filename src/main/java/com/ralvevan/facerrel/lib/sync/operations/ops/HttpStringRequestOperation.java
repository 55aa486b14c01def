package com.ralvevan.facerrel.lib.sync.operations.ops;

import androidx.annotation.NonNull;

import com.ralvevan.facerrel.lib.file.extraction.StreamExtractionProtocol;
import com.ralvevan.facerrel.lib.file.extraction.StringStreamExtractionProtocol;

import java.io.InputStream;
import java.util.Map;

/**
 * A basic HTTP request operation that returns a {@link String}.
 */
public class HttpStringRequestOperation extends HttpRequestOperation<String> {

    /**
     * Constructor.
     */
    public HttpStringRequestOperation() {
        super();
    }

    /**
     * Constructor
     *
     * @param shouldUseHttps
     */
    public HttpStringRequestOperation(final boolean shouldUseHttps) {
        super(shouldUseHttps);
    }

    /**
     * Constructor
     *
     * @param shouldUseHttps
     * @param headers
     * @param method
     */
    public HttpStringRequestOperation(final boolean shouldUseHttps, final Map<String, String> headers, final String method) {
        super(shouldUseHttps, headers, method);
    }

    /**
     * The whole response body is turned into a String by StringStreamExtractionProtocol, and a new
     * protocol is created on every call. Exceptions it throws propagate to doWork, which logs and
     * rethrows them.
     */
    @Override
    protected String readStream(@NonNull final InputStream inputStream) throws Exception {
        // Create a protocol to handle our incoming extraction.
        final StreamExtractionProtocol<String> protocol = new StringStreamExtractionProtocol();

        return protocol.extract(inputStream);
    }
}
