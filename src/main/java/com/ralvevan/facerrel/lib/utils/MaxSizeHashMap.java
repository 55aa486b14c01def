package com.ralvevan.facerrel.lib.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A HashMap that holds at most a given number of entries, dropping the eldest first.
 */
public class MaxSizeHashMap<K, V> extends LinkedHashMap<K, V> {

    private final int maxSize;

    public MaxSizeHashMap(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxSize;
    }
}
