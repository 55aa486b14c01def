package com.ralvevan.facerrel.lib.sync.local.provenance.state;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * A {@link Boolean} kept in the default SharedPreferences; null until it is first set.
 */
public class BooleanPreferenceState extends PreservedPreferenceState<Boolean> {

    public BooleanPreferenceState(@NonNull Context context, @NonNull String preferenceKey) {
        super(context, preferenceKey);
    }

    @Override
    protected String convertStateToString(Boolean state) {
        return state != null ? state.toString() : null;
    }

    @Override
    protected Boolean convertStringToState(String savedString) {
        return savedString != null ? Boolean.parseBoolean(savedString) : null;
    }
}
