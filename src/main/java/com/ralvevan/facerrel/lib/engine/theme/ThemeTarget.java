/*
 * Names the layers a theme property targets by target type and a read-only ID list. matches needs
 * both the same type and a non-null ID found in that list.
 */
package com.ralvevan.facerrel.lib.engine.theme;

import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.List;

/**
 * What a theme property applies to: layers, by their uid.
 */
public class ThemeTarget {

    public enum Type {
        LAYER
    }

    private final Type type;
    private final List<String> ids;

    public ThemeTarget(@NonNull Type type, @NonNull List<String> ids) {
        this.type = type;
        // The wrapper is a read-only view, so later changes to the caller's list still show
        // through it.
        this.ids = Collections.unmodifiableList(ids);
    }

    public Type getType() {
        return type;
    }

    public List<String> getIDs() {
        return ids;
    }

    public boolean matches(Type type, String id) {
        return this.type == type && id != null && ids.contains(id);
    }
}
