package com.ralvevan.facerrel.lib.sync.local.provenance;

import com.ralvevan.facerrel.lib.file.extraction.StreamExtractionProtocol;
import com.ralvevan.facerrel.lib.file.extraction.StringStreamExtractionProtocol;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Implement a core base class for objects capable of requesting and receiving some form of client data.
 */
public abstract class HttpDataRequestor<T> implements DataRequestor<T> {
    /**
     * Retrieve an HTTP response as a raw string.
     *
     * @return The associated String entity.
     */
    protected String getHttpResponse(URL url) throws Exception {
        // Initialize our return object.
        String result = null;

        // Check for a valid URL.
        if (url != null) {
            // Retrieve response.
            StreamExtractionProtocol<String> protocol = new StringStreamExtractionProtocol();
            // The cast requires an http or https URL; other schemes fail with ClassCastException.
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            // HttpURLConnection.getInputStream throws an IOException for error status codes, so a
            // failed request surfaces as an exception, not a null result.
            result = protocol.extract(urlConnection.getInputStream());
        }

        // Return the results.
        return result;
    }
}
