package com.ralvevan.facerrel.lib.sync.operations.ops;

import android.util.Log;

import com.ralvevan.facerrel.lib.file.extraction.ExtractionProtocol;
import com.ralvevan.facerrel.lib.file.extraction.StringStreamExtractionProtocol;
import com.ralvevan.facerrel.lib.sync.operations.BaseOperation;
import com.ralvevan.facerrel.lib.sync.operations.listener.OperationOnCompleteListener;
import com.ralvevan.facerrel.lib.sync.operations.listener.OperationOnStartListener;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * An operation that handles transmitting an HTTPS request, and retrieving the String contents
 * of the HTTPS response (asynchronously).
 */
public class HttpsRequestOperation extends BaseOperation<String, String> {

    /**
     * Initializes an asynchronous Operation with a start and end listener.
     *
     * @param startListener A callback that is executed when the operation begins.
     * @param endListener   A callback that is executed when the operation finishes.
     *                      <p/>
     *                      Should fire both on a successful and a failed Operation.
     */
    public HttpsRequestOperation(OperationOnStartListener<String> startListener, OperationOnCompleteListener<String, String> endListener) {
        super(startListener, endListener);
    }

    /**
     * Fetches data from a given HTTPS url (represented as a String), and returns the contents
     * as a String.
     *
     * @param param The url of the HTTPS address to be queried.
     * @return The String contents of the HTTPS response (if any).
     */
    @Override
    protected String doWork(String param) throws Exception {

        // Resolve URL from param.
        URL url = new URL(param);

        // Open the connection.
        HttpURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
        // Parsing the URL and casting to HttpsURLConnection happen before this try, so those
        // failures are not logged here. A plain http URL fails that cast.
        try {

            // Load input stream from the connection.
            InputStream inputStream = urlConnection.getInputStream();

            // Parse data from the stream as a String.
            ExtractionProtocol<InputStream, String> extractionProtocol = new StringStreamExtractionProtocol();
            // getInputStream throws on an HTTP error status, so only a successful response reaches
            // the extraction step.
            return extractionProtocol.extract(inputStream);
        } catch (Exception e) {

            // Log the failure.
            Log.e(HttpsRequestOperation.class.getSimpleName(), "Failed to read data from URL [" + param + "] due to Exception; aborting.", e);
            // The exception is rethrown after logging so the caller of doWork still sees the
            // failure. The log line includes the full URL.
            throw e;
        }
    }
}
