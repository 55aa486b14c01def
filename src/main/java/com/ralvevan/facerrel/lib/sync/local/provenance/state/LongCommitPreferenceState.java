package com.ralvevan.facerrel.lib.sync.local.provenance.state;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

/**
 * Implementation of {@link PreservedState<Long>} written to save/load an instance
 * of {@link Long} to SharedPreferences using synchronous commit operations.
 */
public class LongCommitPreferenceState extends CommitPreferenceState<Long> {

    /**
     * Partial constructor. The caller must provide references to both the Context
     * and SharedPreferences keys.
     *
     * @param context
     * @param preferenceKey
     */
    public LongCommitPreferenceState(@NonNull Context context, @NonNull String preferenceKey) {
        super(context, preferenceKey);
    }

    @Override
    protected String convertStateToString(Long state) {
        // A null state stores null, which removes the key, so the next load yields null.
        return state != null ? state.toString() : null;
    }

    @Override
    protected Long convertStringToState(String savedString) {
        // A missing key and unparsable text both load as null instead of throwing. For example
        // "1.5", or digits beyond Long.MAX_VALUE.
        Long result = null;

        if(savedString != null) {
            try {
                result = Long.valueOf(savedString);
            } catch(NumberFormatException e) {
                Log.w(LongPreferenceState.class.getSimpleName(), "Failed to construct Long from " +
                        "string [" + savedString + "] due to Exception; returning null.", e);
            }
        }

        return result;
    }
}
