package com.ralvevan.facerrel.lib.utils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out loader IDs that are unique within the process, so that flow controllers sharing one
 * LoaderManager never load under each other's ID.
 */
public final class LoaderIndexer {

    private static final AtomicInteger nextID = new AtomicInteger(1000);

    private LoaderIndexer() {
    }

    public static int getNextID() {
        return nextID.getAndIncrement();
    }
}
