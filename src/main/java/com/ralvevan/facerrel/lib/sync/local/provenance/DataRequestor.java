package com.ralvevan.facerrel.lib.sync.local.provenance;

/**
 * Fetches one piece of data (from a web API, a sensor...); null when it cannot be had.
 */
public interface DataRequestor<T> {

    T request();
}
