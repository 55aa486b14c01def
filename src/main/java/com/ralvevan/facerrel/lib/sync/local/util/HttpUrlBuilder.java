package com.ralvevan.facerrel.lib.sync.local.util;

import android.support.annotation.NonNull;
import android.util.Log;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Simple utility class that can be used to concatenate parameters onto a standard HTTP URL.
 */
public class HttpUrlBuilder {

    /**
     * {@link StringBuilder} used to construct the URL output.
     */
    private final StringBuilder builder;

    /**
     * Demarcates whether the current parameter is the first one being added.
     */
    private boolean isFirstParam = true;

    /**
     * Default parameter concatenation operator.
     */
    private String paramConcatenator = DEFAULT_PARAM_CONCATENATOR;
    public static final String DEFAULT_PARAM_CONCATENATOR = "&";

    /**
     * Default parameter equals operator.
     */
    private String paramEqualsOperator = DEFAULT_PARAM_EQUALS_OPERATOR;
    public static final String DEFAULT_PARAM_EQUALS_OPERATOR = "=";

    /**
     * Default parameter set prefix.
     */
    private String paramSetPrefix = DEFAULT_PARAM_SET_PREFIX;
    public static final String DEFAULT_PARAM_SET_PREFIX = "?";

    /**
     * Default constructor.
     *
     * @param baseUrl The base URL, to which various parameters are appended with {@link #appendParam(String, String)}.
     */
    public HttpUrlBuilder(@NonNull String baseUrl) {
        // The base URL is copied as given, and parameters are appended straight after its last
        // character.
        builder = new StringBuilder(baseUrl);
    }

    /**
     * Appends a parameter {@code paramKey} with the value {@code paramValue} to the output URL in progress.
     *
     * @param paramKey The key of the URL parameter to be appended.
     * @param paramValue The associated String value of the key.
     *
     * @return The current instance of {@link HttpUrlBuilder} in order to support chaining calls.
     */
    public HttpUrlBuilder appendParam(String paramKey, String paramValue) {
        if (!isFirstParam) {
            builder.append(paramConcatenator);
        }
        else {
            builder.append(paramSetPrefix);
        }

        // Key and value are appended verbatim with no URL encoding, so reserved characters must be
        // escaped by the caller.
        builder.append(paramKey).append(paramEqualsOperator).append(paramValue);
        isFirstParam = false;
        return this;
    }

    /**
     * Returns the constructed URL object, based on the base URL and any parameters appended via
     * {@link #appendParam(String, String)}.
     *
     * @return The {@link URL} object that has been constructed from the base URL and any parameters appended via {@link #appendParam(String, String)}.
     */
    public URL build() {
        URL outputUrl;

        // Attempt to transform the StringBuilder content into a URL
        try {
            // new URL only checks the syntax and the protocol. It opens no connection.
            outputUrl = new URL(builder.toString());
        }
        catch (MalformedURLException e) {
            Log.w(HttpUrlBuilder.class.getSimpleName(),
                    "Failed to construct URL from string ["+builder.toString()+"] due to Exception; aborting.", e);

            // Callers get null rather than an exception and must check for it before using the
            // URL.
            outputUrl = null;
        }

        // Return the transformed output URL -- or null if an exception was thrown
        return outputUrl;
    }
}
