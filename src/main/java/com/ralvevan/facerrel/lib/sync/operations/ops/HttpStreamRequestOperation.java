package com.ralvevan.facerrel.lib.sync.operations.ops;

import android.support.annotation.NonNull;

import java.io.InputStream;

/**
 * A basic HTTP GET request operation that returns an {@link InputStream}.
 */
public class HttpStreamRequestOperation extends HttpRequestOperation<InputStream> {

    /**
     * Returns the live connection stream. The caller reads it and must close it.
     */
    @Override
    protected InputStream readStream(@NonNull final InputStream inputStream) throws Exception {
        return inputStream;
    }
}
