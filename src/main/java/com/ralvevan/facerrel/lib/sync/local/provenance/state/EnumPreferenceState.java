package com.ralvevan.facerrel.lib.sync.local.provenance.state;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * An enum constant kept in the preferences by its name; subclasses turn the name back.
 */
public abstract class EnumPreferenceState<T extends Enum<T>> extends PreservedPreferenceState<T> {

    public EnumPreferenceState(@NonNull Context context, @NonNull String preferenceKey) {
        super(context, preferenceKey);
    }

    @Override
    protected String convertStateToString(T state) {
        return state != null ? state.name() : null;
    }
}
