package com.ralvevan.facerrel.lib.sync.local.provenance.state;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * A {@link String} kept in the default SharedPreferences; null until it is first set.
 */
public class StringPreferenceState extends PreservedPreferenceState<String> {

    public StringPreferenceState(@NonNull Context context, @NonNull String preferenceKey) {
        super(context, preferenceKey);
    }

    @Override
    protected String convertStateToString(String state) {
        return state;
    }

    @Override
    protected String convertStringToState(String savedString) {
        return savedString;
    }
}
