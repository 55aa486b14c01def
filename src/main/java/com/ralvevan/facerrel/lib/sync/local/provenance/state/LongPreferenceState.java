package com.ralvevan.facerrel.lib.sync.local.provenance.state;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * A {@link Long} kept in the default SharedPreferences; null until it is first set, or when the
 * stored text is not a number.
 */
public class LongPreferenceState extends PreservedPreferenceState<Long> {

    public LongPreferenceState(@NonNull Context context, @NonNull String preferenceKey) {
        super(context, preferenceKey);
    }

    @Override
    protected String convertStateToString(Long state) {
        return state != null ? state.toString() : null;
    }

    @Override
    protected Long convertStringToState(String savedString) {
        if (savedString == null) {
            return null;
        }
        try {
            return Long.valueOf(savedString);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
